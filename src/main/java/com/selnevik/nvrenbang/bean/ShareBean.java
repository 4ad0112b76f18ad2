/*
 * Carries what a share action needs: the Activity to share from, an image, a title, a text and a
 * link. The salesman and short links are not set by either constructor.
 */
package com.selnevik.nvrenbang.bean;

import android.app.Activity;

public class ShareBean {
    public String salesmanUrl;
    public String shortUrl;
    public String imgUrl;
    public String title;
    public String content;
    public String url;
    public Activity context;

    public ShareBean(Activity context, String imgUrl, String title, String content, String url) {
        this.context = context;
        this.imgUrl = imgUrl;
        this.title = title;
        this.content = content;
        this.url = url;
    }
    /**
     * Leaves every field null, for callers that fill the public fields one at a time.
     */
    public ShareBean() {

    }
}
