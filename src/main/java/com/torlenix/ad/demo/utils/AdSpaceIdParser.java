package com.torlenix.ad.demo.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位ID解析器，从 assets/channel_space_ids.json 中读取各渠道的广告位ID（Json 格式）
 *
 * <p><b>功能说明：</b>
 * <ul>
 *   <li>解析 JSON 配置文件，维护所有渠道的多种广告类型ID映射关系</li>
 *   <li>支持 Feed、横屏插屏、竖屏插屏、横屏 Banner、竖屏 Banner、横屏开屏、竖屏开屏、横屏激励视频、竖屏激励视频等多种广告类型</li>
 *   <li>Feed 广告支持视频和图片广告位ID配置</li>
 *   <li>同名渠道以 JSON 中后出现的配置为准</li>
 *   <li>可快速获取当前选中渠道的所有广告位ID</li>
 * </ul>
 *
 * <p><b>JSON 文件结构示例：</b>
 * <pre>{@code
 * [
 *   {
 *     "channel_name": "channel1",
 *     "feed": {
 *       "video": 111111,
 *       "picture": 222222
 *     },
 *     "interstitial": {
 *       "horizontal": {
 *         "full": 333333,
 *         "half": 444444
 *       },
 *       "vertical": {
 *         "full": 555555,
 *         "half": 666666
 *       }
 *     },
 *     "banner": {
 *       "horizontal": 777777,
 *       "vertical": 888888
 *     }
 *   }
 * ]
 * }</pre>
 *
 * <p><b>使用方式：</b>
 * <ul>
 *   <li>初始化：调用 {@link #setup(Context)} 进行初始化</li>
 *   <li>查询：初始化后，可通过 {@link #getCurrentAdChannel()} 或各 get 方法获取当前渠道的各类广告位ID</li>
 * </ul>
 *
 * @see AdChannel 渠道与各广告位ID的数据类
 * @see FeedIds Feed广告位ID类
 * @see InterstitialIds 插屏广告位ID类
 * @see BannerIds Banner广告位ID类
 * @see SplashIds 开屏广告位ID类
 */
public class AdSpaceIdParser {

    /**
     * 渠道名称：tap
     * <p>常量值：{@value}
     */
    public static final String CHANNEL_TAP = "tap";

    /**
     * Lookups always use this channel; other entries in the file are parsed but never returned.
     */
    private static final String currentChannelName = CHANNEL_TAP;

    /**
     * 渠道与广告位ID 的映射表（Key 为渠道名称）
     */
    private static final Map<String, AdChannel> adSpaceIdMap = new HashMap<>();

    /**
     * 默认广告位ID，表示未配置时的占位值
     */
    private static final int DEFAULT_ID = -1;

    /**
     * 标记是否已完成初始化
     */
    private static boolean initialized = false;

    /**
     * 读取并解析 assets 中的广告位配置。
     *
     * <p><b>注意：</b>初始化完成后重复调用此方法会被忽略，只执行一次初始化逻辑。
     *
     * @param appContext 上下文，用于访问 assets 文件夹
     */
    public static synchronized void setup(Context appContext) {
        // Only the first call reads the file; later calls return at once even with another
        // Context.
        if (initialized) {
            return;
        }
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String jsonString = FileUtils.readFileFromAssets(appContext, "channel_space_ids.json");

        List<AdChannel> adChannelList = gson.fromJson(jsonString, new TypeToken<List<AdChannel>>() {
        }.getType());
        for (int i = 0; i < adChannelList.size(); i++) {
            AdChannel channel = adChannelList.get(i);
            // A later entry with the same channel_name replaces the earlier one.
            adSpaceIdMap.put(channel.channelName, channel);
        }
        // Set only after parsing completes, so a call that throws leaves the parser uninitialised
        // and a later call tries again.
        initialized = true;
    }

    public static AdChannel getCurrentAdChannel() {
        if (!initialized) {
            throw new IllegalStateException("AdSpaceIdParser should setup first");
        }
        // Returns null when the file has no entry named "tap", and the getters below then throw a
        // NullPointerException.
        return adSpaceIdMap.get(currentChannelName);
    }

    /**
     * Each getter throws IllegalStateException before setup and may return null when that section
     * is absent from the JSON.
     */
    public static String getChannelName() {
        return getCurrentAdChannel().channelName;
    }

    public static FeedIds getFeedIds() {
        return getCurrentAdChannel().feedIds;
    }

    public static InterstitialIds getInterstitialIds() {
        return getCurrentAdChannel().interstitialIds;
    }

    public static BannerIds getBannerIds() {
        return getCurrentAdChannel().bannerIds;
    }

    public static SplashIds getSplashIds() {
        return getCurrentAdChannel().splashIds;
    }

    public static RewardIds getRewardIds() {
        return getCurrentAdChannel().rewardIds;
    }

    /**
     * 渠道与各种广告位ID的映射数据类
     *
     * <p>用于存储单个渠道的所有广告类型的ID配置，包括 Feed、插屏、Banner、开屏、激励视频 等。
     * JSON 文件中的每个渠道对应一个这样的对象。
     */
    public static class AdChannel {
        /**
         * 渠道名称（如 "channel1"、"channel2"、"tap" 等）
         * <p>用作查询的 Key，对应 JSON 中的 channel_name 字段
         */
        @SerializedName("channel_name")
        public final String channelName;

        /**
         * Feed 流广告位ID配置
         */
        @SerializedName("feed")
        public final FeedIds feedIds;

        /**
         * 插屏广告位ID配置，包含横屏和竖屏两个方向
         */
        @SerializedName("interstitial")
        public final InterstitialIds interstitialIds;

        /**
         * Banner 广告位ID配置，包含横屏和竖屏两个方向
         */
        @SerializedName("banner")
        public final BannerIds bannerIds;

        /**
         * 开屏广告位ID配置，包含横屏和竖屏两个方向
         */
        @SerializedName("splash")
        public final SplashIds splashIds;

        @SerializedName("reward")
        public final RewardIds rewardIds;

        /**
         * 无参构造函数，用于反序列化
         */
        public AdChannel() {
            // Gson fills these final fields by reflection after this constructor runs; keys absent
            // from the JSON stay null.
            this.channelName = null;
            this.feedIds = null;
            this.interstitialIds = null;
            this.bannerIds = null;
            this.splashIds = null;
            this.rewardIds = null;
        }

        /**
         * 带参构造函数，用于创建 AdChannel 实例
         *
         * @param channel_name    渠道名称
         * @param feedIds         Feed 广告位ID配置
         * @param interstitialIds 插屏广告位ID配置
         * @param bannerIds       Banner 广告位ID配置
         * @param splashIds       开屏广告位ID配置
         * @param rewardIds       激励视频广告位ID配置
         */
        public AdChannel(String channel_name, FeedIds feedIds, InterstitialIds interstitialIds, BannerIds bannerIds, SplashIds splashIds, RewardIds rewardIds) {
            this.channelName = channel_name;
            this.feedIds = feedIds;
            this.interstitialIds = interstitialIds;
            this.bannerIds = bannerIds;
            this.splashIds = splashIds;
            this.rewardIds = rewardIds;
        }
    }

    /**
     * Feed 信息流广告位ID类
     *
     * <p>包含视频和图片/静态 Feed 广告的广告位ID。
     */
    public static class FeedIds {
        /**
         * 视频 Feed 广告位ID，默认值为 -1（未配置）
         * <p>用于视频内容的 Feed 流广告
         */
        @SerializedName("video")
        public int videoId = DEFAULT_ID;

        /**
         * 图片/静态 Feed 广告位ID，默认值为 -1（未配置）
         * <p>用于图文内容的 Feed 流广告
         */
        @SerializedName("picture")
        public int pictureId = DEFAULT_ID;
    }

    /**
     * 插屏广告位ID类
     *
     * <p>包含横屏和竖屏两个方向的插屏广告位ID配置。
     */
    public static class InterstitialIds {
        /**
         * 横屏（水平）插屏广告位ID配置
         */
        @SerializedName("horizontal")
        public HorizontalInterstitialIds horizontalInterstitialIds;

        /**
         * 竖屏（垂直）插屏广告位ID配置
         */
        @SerializedName("vertical")
        public VerticalInterstitialIds verticalInterstitialIds;
    }

    /**
     * 竖屏插屏广告位ID类
     *
     * <p>包含竖屏插屏广告的两种样式的广告位ID：全屏和半屏。
     */
    public static class VerticalInterstitialIds {
        /**
         * 竖屏全屏插屏广告位ID，默认值为 -1（未配置）
         */
        @SerializedName("full")
        public int fullScreenId = DEFAULT_ID;

        /**
         * 竖屏半屏插屏广告位ID，默认值为 -1（未配置）
         */
        @SerializedName("half")
        public int halfScreenId = DEFAULT_ID;
    }

    /**
     * 横屏插屏广告位ID类
     *
     * <p>包含横屏插屏广告的两种样式的广告位ID：全屏和半屏。
     */
    public static class HorizontalInterstitialIds {
        /**
         * 横屏全屏插屏广告位ID，默认值为 -1（未配置）
         */
        @SerializedName("full")
        public int fullScreenId = DEFAULT_ID;

        /**
         * 横屏半屏插屏广告位ID，默认值为 -1（未配置）
         */
        @SerializedName("half")
        public int halfScreenId = DEFAULT_ID;
    }

    /**
     * Banner 广告位ID类
     *
     * <p>包含横屏和竖屏两个方向的 Banner 广告位ID配置。
     */
    public static class BannerIds {
        /**
         * 横屏 Banner 广告位ID，默认值为 -1（未配置）
         */
        @SerializedName("horizontal")
        public int horizontalId = DEFAULT_ID;

        /**
         * 竖屏 Banner 广告位ID，默认值为 -1（未配置）
         */
        @SerializedName("vertical")
        public int verticalId = DEFAULT_ID;
    }

    /**
     * 开屏广告位ID类
     *
     * <p>包含横屏和竖屏两个方向的开屏广告位ID配置。
     */
    public static class SplashIds {
        /**
         * 横屏开屏广告位ID，默认值为 -1（未配置）
         */
        @SerializedName("horizontal")
        public int horizontalId = DEFAULT_ID;

        /**
         * 竖屏开屏广告位ID，默认值为 -1（未配置）
         */
        @SerializedName("vertical")
        public int verticalId = DEFAULT_ID;
    }

    /**
     * 激励视频广告位ID类，包含横屏和竖屏两个方向。
     */
    public static class RewardIds {
        /**
         * As with the other ID classes, a key absent from the JSON keeps the -1 default from the
         * field initialiser.
         */
        @SerializedName("horizontal")
        public int horizontalId = DEFAULT_ID;
        @SerializedName("vertical")
        public int verticalId = DEFAULT_ID;
    }

}
