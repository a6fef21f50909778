/*
 * Integer codes for why a bid was lost: price, no ad, no competition, or other.
 */
package com.torlenix.ad.demo.reward;

public class BiddingLossReason {
      // 价格过低
      public static final int LOW_PRICE = 1;
      // 没有广告
      public static final int NO_AD = 2;
      // 未参与竞争
      public static final int NOT_COMPETITION = 101;
      // 其他原因
      public static final int OTHER = 10001;
}
