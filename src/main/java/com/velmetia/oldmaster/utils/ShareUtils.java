/*
 * Opens the ShareSDK one-key share dialog with a title, text, image URL and link, in three
 * variants. Each call initializes ShareSDK with the given context and attaches a
 * OneKeyShareCallback built from the link. It turns off SSO during authorization, fills the share
 * fields and shows the dialog. The two richer variants prefix the title with the app name in
 * corner brackets and set separate Weibo text. shareWithTags also stores its tags and title in
 * public static fields that hold the most recent call's values.
 */
package com.velmetia.oldmaster.utils;

import android.content.Context;

import com.velmetia.oldmaster.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享工具类
 *
 */
public class ShareUtils {

    /**
     * Set only by shareWithTags and overwritten on each call. They stay empty strings until the
     * first such call.
     */
    public static String shareTagA = "";
    public static String shareTagB = "";
    public static String shareTitle = "";

    /**
     * 含有标题、内容、图片和URL的分享方式
     */
    public static void shareSimple(Context context,String title,String content,String url,String imageUrl){
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // The callback is built from the same link that is shared, so it knows which URL this
        // share concerns.
        OneKeyShareCallback callback = new OneKeyShareCallback(url);
        oks.setCallback(callback);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(content);
        //分享网络图片
        oks.setImageUrl(imageUrl);
        // url是分享链接
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.site.example");
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 标题带应用名，并设置微博内容的分享方式
     */
    public static void shareWithDetails(Context context,String title,String content,String extra,String url,String imageUrl){
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        OneKeyShareCallback callback = new OneKeyShareCallback(url);
        oks.setCallback(callback);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("【"+context.getString(R.string.app_name)+"】 "+title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(content+"\n"+extra);
        //分享网络图片
        oks.setImageUrl(imageUrl);
        // url是分享链接
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.site.example");
        // Weibo gets its own text: for title T, content C and extra E it reads T(C E) followed by
        // the app-name suffix.
        oks.setWeiboContent(title+"("+content+" "+extra+")分享自【"+context.getString(R.string.app_name)+"】 ");
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Like shareWithDetails, but the company name takes the extra's place in the text. The tags
     * are only stored in the static fields and are not passed to the dialog.
     */
    public static void shareWithTags(Context context,String companyName,String title,String content,String url,String imageUrl,String tagA,String tagB){
        shareTagA = tagA;
        shareTagB = tagB;
        shareTitle = title;
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        OneKeyShareCallback callback = new OneKeyShareCallback(url);
        oks.setCallback(callback);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("【"+context.getString(R.string.app_name)+"】 "+title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(content+"\n"+companyName);
        //分享网络图片
        oks.setImageUrl(imageUrl);
        // url是分享链接
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.site.example");
        // Here the company name leads the Weibo text and the title and content go inside the
        // brackets, the reverse of shareWithDetails.
        oks.setWeiboContent(companyName+"("+title+" "+content+")分享自【"+context.getString(R.string.app_name)+"】 ");
        // 启动分享GUI
        oks.show(context);
    }
}
