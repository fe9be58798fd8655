/*
 * Declares the Retrofit service interface through which the app reaches its wallpaper backend.
 * Each method maps to one HTTP request and returns a Call that decodes the response body into a
 * model, such as a list of images, an album or a status model. No state is shared between methods.
 * The Retrofit instance that builds the implementation supplies the base URL and the converter
 * that turns response bodies into these models. Most requests are GETs whose arguments become
 * query parameters, so even writes such as likes, comments and album edits travel in the URL.
 */
package com.norvania.androidwallpaper.network;

import com.norvania.androidwallpaper.models.Ad;
import com.norvania.androidwallpaper.models.AdPop;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.AppInfo;
import com.norvania.androidwallpaper.models.Banner;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.models.CommentModel;
import com.norvania.androidwallpaper.models.CountListMode;
import com.norvania.androidwallpaper.models.Event;
import com.norvania.androidwallpaper.models.HomeInfo;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.ImageSort;
import com.norvania.androidwallpaper.models.Keyword;
import com.norvania.androidwallpaper.models.LikeUsers;
import com.norvania.androidwallpaper.models.LikerBean;
import com.norvania.androidwallpaper.models.MessageContainer;
import com.norvania.androidwallpaper.models.ResponseFrameModel;
import com.norvania.androidwallpaper.models.TodayRank;
import com.norvania.androidwallpaper.models.Version;
import com.norvania.androidwallpaper.models.WallWord;
import com.norvania.androidwallpaper.models.Wallpaper;
import com.norvania.androidwallpaper.models.WallpaperDetailModel;
import com.norvania.androidwallpaper.network.models.UserResponse;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit implements this at runtime. Each returned Call runs once, either through execute()
 * synchronously or through enqueue() with a callback, and must be cloned before it can be sent
 * again.
 */
public interface WallpaperApi {

    /**
     * Query arguments are appended in declaration order, so banner(0, 10, 3) requests
     * Wallpaper/banner?start=0&limit=10&cate=3 relative to the base URL.
     */
    @GET("Wallpaper/banner")
    Call<List<Banner>> banner(@Query("start") int start, @Query("limit") int limit, @Query("cate") int cate);

    //===============================================================
    // 每日排行
    //===============================================================
    @GET("Wallpaper/dailyRanking")
    Call<List<TodayRank>> todayRankList(@Query("start") int start, @Query("limit") int limit);

    @GET("Wallpaper/home")
    Call<HomeInfo> home(@Query("ver") int ver);

    /**
     * pixel is a String, so passing null drops the parameter, because Retrofit skips null query
     * values.
     */
    @GET("Wallpaper/randPic")
    Call<Wallpaper> requestRandPic(@Query("pixel") String pixel);

    @GET("Wallpaper/verticalList")
    Call<List<Image>> verticalList(@Query("start") int start, @Query("limit") int limit);

    /**
     * Uses the same start/limit pair as verticalList, plus an integer order value sent unchanged.
     */
    @GET("Wallpaper/picsort")
    Call<List<Image>> picSortList(@Query("order") int order, @Query("start") int start, @Query("limit") int limit);

    @GET("Wallpaper/picByselection")
    Call<List<Image>> picByselection(@Query("start") int start, @Query("limit") int limit);

    //===============================================================
    // 看看啥玩意
    //===============================================================
    @GET("Wallpaper/seeSomething")
    Call<List<Image>> lookAround(@Query("start") int start, @Query("limit") int limit,@Query("t") long t);

    //===============================================================
    // 搜索功能
    //===============================================================
    @GET("Keyword/HotKeyword")
    Call<List<Keyword>> getHotKeyword(@Query("start") int start, @Query("limit") int limit, @Query("type") int type);

    /**
     * The search word is URL-encoded by Retrofit, so spaces and non-ASCII characters arrive
     * percent-encoded.
     */
    @GET("Lucky/picByKeyword")
    Call<List<Image>> getSearchResult(@Query("start") int start, @Query("limit") int limit, @Query("word") String word);

    @GET("Wallpaper/PicByCate")
    Call<List<Image>> getSortList(@Query("cate") int cate, @Query("order") int order, @Query("start") int start, @Query("limit") int limit);

    @GET("Wallpaper/getVersion")
    Call<Version> checkUpdate(@Query("version_code") int versionCode);

    /**
     * source_type is forwarded as an integer alongside the owner uid and the paging pair.
     */
    @GET("Wallpaper/albumList")
    Call<List<Album>> albumList(@Query("uid") String uid, @Query("start") int start, @Query("limit") int limit, @Query("source_type") int source_type);

    @GET("Ad/showBaiduAd")
    Call<Ad> getAdPic();


    /**
     * The full URL here replaces the configured base URL. The arguments fill path segments rather
     * than query parameters, so getApps(t, 20, 40) yields .../App/t/limit/20/start/40. A null type
     * makes Retrofit throw instead of omitting the segment.
     */
    @GET("http://api.wallpaper.example/index.php/3/App/{type}/limit/{limit}/start/{start}")
    Call<List<AppInfo>> getApps(@Path("type")String type, @Path("limit")int limit, @Path("start")int start);


    @GET("Ad/latestpop")
    Call<AdPop> getAdPop();

    @GET("Pic/getLikeList")
    Call<List<Image>> getLikeList(@Query("uid") String uid, @Query("start") int start, @Query("limit") int limit);

    /**
     * Hits the same endpoint as getMyCreateAlbums but also sends userid taken from heUid next to
     * the caller's uid.
     */
    @GET("Wallpaper/myAlbumList")
    Call<List<Album>> getMyAlbums(@Query("userid") String heUid, @Query("uid") String uid, @Query("type") int type, @Query("start") int start, @Query("limit") int limit);

    /**
     * Omits userid, so only uid, type and paging reach myAlbumList.
     */
    @GET("Wallpaper/myAlbumList")
    Call<List<Album>> getMyCreateAlbums(@Query("uid") String uid, @Query("type") int type, @Query("start") int start, @Query("limit") int limit);

    /**
     * Retrofit passes the full generic type CountListMode<List<Image>> to the converter, which
     * lets the nested image list be decoded inside the wrapper.
     */
    @GET("Wallpaper/myPicList")
    Call<CountListMode<List<Image>>> getExclusiveWallpapers(@Query("uid") String uid, @Query("start") int start, @Query("limit") int limit);

    @GET("AlbumPic/commentList")
    Call<List<CommentModel>> requestCommentList(@Query("uid") String uid, @Query("pid") int pid, @Query("start") int start, @Query("limit") int limit);

    /**
     * commentId is a String. With null it leaves comment_id out of the request entirely, while a
     * non-null value is sent as given.
     */
    @GET("AlbumPic/postComment")
    Call<ResponseFrameModel<String>> postComment(@Query("uid")String uid,@Query("pid") int pid,@Query("content") String content,@Query("comment_id") String commentId);

    /**
     * type is an integer flag sent with the album id; the status comes back in CodeResponseModel.
     */
    @GET("AlbumPic/like")
    Call<CodeResponseModel> likeAlbum(@Query("uid")String uid, @Query("album_id")String albunId, @Query("type") int type);

    @GET("AlbumPic/commentReport")
    Call<ResponseFrameModel<String>> commentReport(@Query("uid")String uid,@Query("comment_id")int commentId,@Query("type")int type);

    @GET("AlbumPic/likeComment")
    Call<ResponseFrameModel<String>> likeComment(@Query("uid") String uid,@Query("comment_id") int commentId,@Query("type")int type);

    /**
     * The path starts with a slash, unlike the relative Album/post entries below. Under Retrofit 2
     * URL resolution it is taken from the host root rather than appended to the base URL's path.
     */
    @GET("/Album/post")
    Call<ResponseFrameModel<String>> postCreateAlbum(@Query("uid") String uid, @Query("title") String title);

    @GET("Album/postAlbumPic")
    Call<CodeResponseModel> postAlbumPic(@Query("uid") String uid, @Query("id")String id, @Query("type") String type, @Query("pic_ids")String picIds);

    @GET("Wallpaper/albumDetail")
    Call<Album> albumDetailList(@Query("id")String id, @Query("uid")String uid, @Query("start") int start, @Query("limit") int limit);

    /**
     * createAlbum and updateAlbum call the same endpoint; updateAlbum differs only by also sending
     * the album id.
     */
    @GET("Album/post")
    Call<CodeResponseModel> createAlbum(@Query("uid")String uid, @Query("title")String title, @Query("pic_ids") String picIds);

    @GET("Album/post")
    Call<CodeResponseModel> updateAlbum(@Query("uid")String uid, @Query("id")String id, @Query("title")String title, @Query("pic_ids") String picIds);

    /**
     * Uses the same leading-slash path as postCreateAlbum and adds the album id.
     */
    @GET("/Album/post")
    Call<ResponseFrameModel<String>> postUpdateAlbum(@Query("uid") String uid, @Query("id") String id, @Query("title") String title);

    /**
     * The UserResponse object is serialized as the request body by the configured converter. The
     * GET overload below sends its fields as query values instead.
     */
    @POST("/User/post")
    Call<ResponseFrameModel<String>> postUser(@Body UserResponse userResponse);

    @GET("User/post")
    Call<CodeResponseModel> postUser(@Query("uid") String uid, @Query("user_name") String masterId, @Query("user_img_url") String imgUrl);

    /**
     * Sends uid and album id as query values; the result is a CodeResponseModel.
     */
    @GET("Album/delete")
    Call<CodeResponseModel> delAlbum(@Query("uid")String uid,@Query("id")String id);

    @GET("Pic/like")
    Call<CodeResponseModel> postLike(@Query("uid")String uid, @Query("pid")String pid, @Query("type")int type);

    @GET("Wallpaper/wallwordsList")
    Call<List<WallWord>> wallWordList(@Query("start") int start, @Query("limit") int limit);

    @GET("Wallpaper/activityList")
    Call<List<Event>> eventList(@Query("start") int start, @Query("limit") int limit);

    @GET("Wallpaper/album")
    Call<List<Album>> album(@Query("start") int start, @Query("limit") int limit);


    @POST("Wallpaper/downloadCount")
    Call<ResponseFrameModel<String>> postDownloadCount(@Query("id") int id);

    /**
     * version is a free-form String sent with the feedback text and an integer type.
     */
    @GET("FeedBack/postFeedBack")
    Call<ResponseFrameModel<String>> commitFeedback(@Query("uid")String uid,@Query("type")int type, @Query("content")String content, @Query("version")String version);

    @GET("User/messageList")
    Call<List<MessageContainer>> getMessage(@Query("uid")String uid, @Query("start")int start, @Query("limit")int limit);

    @POST("Wallpaper/downloadCount")
    Call<ResponseFrameModel<String>> postReceiptMessage(@Query("pcid")int pcid, @Query("method") int method);

    /**
     * The detail lookup is keyed by an integer pid; uid is a String and is omitted when null.
     */
    @GET("Lucky/picdetail")
    Call<WallpaperDetailModel> requestWallpaperDeatil(@Query("pid") int pid, @Query("uid") String uid);

    @GET("Lucky/addViewlog")
    Call<CodeResponseModel> delAlbum(@Query("cid") String cid, @Query("pid") String pid, @Query("uid") String uid);

    /**
     * Takes cid and pid as integers, which Retrofit renders in decimal.
     */
    @GET("Lucky/addViewlog")
    Call<CodeResponseModel> addViewlog(@Query("uid") String uid, @Query("cid") int cid, @Query("pid") int pid);

    @GET("Wallpaper/subPiccates")
    Call<List<ImageSort>> getPicSort(@Query("pid") int pid);

    /**
     * Returns a single LikeUsers object, while getPicLikerList below returns a plain list of
     * LikerBean for the same paging arguments.
     */
    @GET("Pic/getPicLikeDescList")
    Call<LikeUsers> getPicLikeDescList(@Query("pid") int pid, @Query("start") int start, @Query("limit") int limit);

    @GET("Pic/getPicLikeList")
    Call<List<LikerBean>> getPicLikerList(@Query("pid") int pid, @Query("start") int start, @Query("limit") int limit);

     /**
      * Sends pid, pixel and orginUrl as three query values. Each String argument that is null is
      * left out.
      */
     @GET("Wallpaper/picByPixel")
    Call<Wallpaper> requestPicByPixel(@Query("pid") int pid, @Query("pixel") String pixel,@Query("orgin_url") String orginUrl);
}
