package com.torlenix.ad.demo.reward;

/**
 * 竞胜数据
 */
public class Bidding {

    /**
     * 预期最高广告成本价
     */
    public static final String EXPECT_COST_PRICE = "expect_cost_price";
    /**
     * 竞败方最高出价
     */
    public static final String HIGHEST_LOSS_PRICE = "highest_loss_price";
    /**
     * 竞败原因
     */
    public static final String LOSS_REASON = "lose_reason";
    /**
     * 竞胜价格
     */
    public static final String WIN_PRICE = "win_price";
    /**
     * adn 联盟平台标识
     */
    public static final String ADN_ID = "adn_id";
    /**
     * 请求标识
     */
    public static final String REQUEST_ID = "request_id";
    /**
     * 广告位标识
     */
    public static final String SPACE_ID = "space_id";
    /**
     * 请求 UUID
     */
    public static final String REQ_UUID = "req_uuid";
}
