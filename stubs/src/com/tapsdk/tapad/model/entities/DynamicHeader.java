// Stand-in for the ad SDK's monitor request header (the SDK is not rebuilt); only its type is used.
package com.tapsdk.tapad.model.entities;

public class DynamicHeader {
}
