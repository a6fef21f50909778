// Stand-in for the ad SDK's click request (the SDK and its ad service are not rebuilt): what the
// reward popup knows of the ad it acts for.
package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.ArrayList;
import java.util.List;

public class ClickRequest {
    public final String title;
    public final String description;
    public final String iconUrl;
    public final String trackBackData;
    public final boolean clickable;
    public final int interactionType;
    public final List<String> clickMonitorUrls;
    public final List<DynamicHeader> clickMonitorHeaders;
    public final AdExtraConfig extraConfig;

    public ClickRequest(ClickRequestBuilder builder) {
        title = builder.title;
        description = builder.description;
        iconUrl = builder.iconUrl;
        trackBackData = builder.trackBackData;
        clickable = builder.clickable;
        interactionType = builder.interactionType;
        clickMonitorUrls = new ArrayList<>(builder.clickMonitorUrls);
        clickMonitorHeaders = builder.clickMonitorHeaders;
        extraConfig = builder.extraConfig;
    }

    public static class ClickRequestBuilder {
        public String title;
        public String description;
        public String iconUrl;
        public String trackBackData;
        public boolean clickable;
        public int interactionType;
        public List<String> clickMonitorUrls = new ArrayList<>();
        public List<DynamicHeader> clickMonitorHeaders;
        AdExtraConfig extraConfig = AdExtraConfig.DEFAULT;

        public ClickRequestBuilder extraConfig(AdExtraConfig extraConfig) {
            this.extraConfig = extraConfig;
            return this;
        }
    }
}
