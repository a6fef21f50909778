// Stand-in for the ad SDK's entity (the ad service is not rebuilt): the advertised app as the service describes it.
package com.tapsdk.tapad.model.entities;

public class AppInfo {
    public ImageInfo appIcon;
    public String version;
    public String supplier;
    public String describeUrl;
    public String privacyUrl;
    public String permissionUrl;
}
