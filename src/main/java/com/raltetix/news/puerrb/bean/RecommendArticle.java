/*
 * Holds one article record in three forms: an ORMLite row in the "RecommendArticle" table managed
 * through RecommendArticleDao, an Android Parcelable passed between components, and a Java
 * Serializable. Each field marked @DatabaseField becomes a column, while Detail is unmarked and so
 * lives only in memory, in the Parcel and in the serialized form. writeToParcel and
 * CREATOR.createFromParcel must handle the same values in the same order and with the same types,
 * because a Parcel is read back by position rather than by name. SortIndex, ReadCount and
 * IsShowPostDateTime are not written to the Parcel, so after unparcelling they hold the Java
 * default of 0.
 */
package com.raltetix.news.puerrb.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.RecommendArticleDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 *  消息数据对象 用于缓存
 */
@DatabaseTable(daoClass = RecommendArticleDao.class,tableName = "RecommendArticle")
public class RecommendArticle implements Parcelable, Serializable {
    /**
     * Java serialization checks this value when reading an object back, so changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * ORMLite assigns this key when a row is created; it is separate from the article Id below,
     * and no unique constraint is declared on Id, so one article can occupy several rows.
     */
    @DatabaseField(generatedId = true)
    private long SortIndex;// 唯一索引ID
    @DatabaseField
    private long Id;// 文章id
    @DatabaseField
    private String Title;// 标题
    @DatabaseField
    private String Tag;// 标记
    @DatabaseField
    private String ImgSrc;// 缩略图地址
    @DatabaseField
    private String ImgSrcs;// 缩略图地址
    @DatabaseField
    private String Description;// 描述
    @DatabaseField
    private int CommentCount;// 文章评论数
    @DatabaseField
    private int ReadCount;// 文章阅读数
    @DatabaseField
    private int TypeValue;// 文章属性
    @DatabaseField
    private int MediaType;// 媒体类型
    @DatabaseField
    private String MediaUrl;// 媒体地址
    private String Detail;// 文本内容
    @DatabaseField
    private int ShareCount;// 分享数
    @DatabaseField
    private int LiveStatus;// 直播状态
    @DatabaseField
    private int ParNum;//栏目id
    @DatabaseField
    private String LiveStartTime;//直播开始时间
    @DatabaseField
    private String LiveEndTime;//直播结束时间

    @DatabaseField
    private String ArticleKey1;
    @DatabaseField
    private String ArticleKey2;

    @DatabaseField
    private int Type;// 多类型模式

    @DatabaseField
    private int ZambiaCount;// 点赞数
    @DatabaseField
    private int IsCollected;//是否收藏
    @DatabaseField
    private int IsPraised;//是否点赞
    @DatabaseField
    private int IsShowSummary;// 文章列表栏目是否展示描述
    @DatabaseField
    private String PostDateTime;// 发布时间
    @DatabaseField
    private int IsShowPostDateTime;// 文章列表栏目是否显示发布时间
    @DatabaseField
    private String ParentClassName;//专题名称
    /**
     * The default of 1 belongs to the column definition; a new Java object still starts with 0 in
     * this field until a value is set or loaded.
     */
    @DatabaseField(defaultValue = "1")
    private int ImageType;//文章详情页图片展示样式
    /**
     * The column default of 0 matches the Java default, so new objects and the schema agree here.
     */
    @DatabaseField(defaultValue = "0")
    private int ImageCount;//文章详情页图片数量
    @DatabaseField
    private String Url; //连接文章地址
    @DatabaseField
    private String SourceUrl; //原文连接

    /**
     * ORMLite needs a no-argument constructor to build objects from rows, and createFromParcel
     * uses it before filling fields one by one.
     */
    public RecommendArticle() {
    }

    /**
     * Returns the same shared CREATOR instance the Android framework looks up by field name.
     */
    public static Creator<RecommendArticle> getCreator() {
        return CREATOR;
    }

    public String getArticleKey1() {
        return ArticleKey1;
    }

    public String getArticleKey2() {
        return ArticleKey2;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public String getDescription() {
        return Description;
    }

    public String getDetail() {
        return Detail;
    }

    public long getId() {
        return Id;
    }

    public int getImageCount() {
        return ImageCount;
    }

    public int getImageType() {
        return ImageType;
    }

    public String getImgSrc() {
        return ImgSrc;
    }

    public String getImgSrcs() {
        return ImgSrcs;
    }

    public int getIsCollected() {
        return IsCollected;
    }

    public int getIsPraised() {
        return IsPraised;
    }

    public int getIsShowPostDateTime() {
        return IsShowPostDateTime;
    }

    public int getIsShowSummary() {
        return IsShowSummary;
    }

    public String getLiveEndTime() {
        return LiveEndTime;
    }

    public String getLiveStartTime() {
        return LiveStartTime;
    }

    public int getLiveStatus() {
        return LiveStatus;
    }

    public int getMediaType() {
        return MediaType;
    }

    public String getMediaUrl() {
        return MediaUrl;
    }

    public int getParNum() {
        return ParNum;
    }

    public String getParentClassName() {
        return ParentClassName;
    }

    public String getPostDateTime() {
        return PostDateTime;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public int getShareCount() {
        return ShareCount;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public String getTag() {
        return Tag;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public int getTypeValue() {
        return TypeValue;
    }

    public String getUrl() {
        return Url;
    }

    public int getZambiaCount() {
        return ZambiaCount;
    }

    public void setArticleKey1(String articleKey1) {
        ArticleKey1 = articleKey1;
    }

    public void setArticleKey2(String articleKey2) {
        ArticleKey2 = articleKey2;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setImageCount(int imageCount) {
        ImageCount = imageCount;
    }

    public void setImageType(int imageType) {
        ImageType = imageType;
    }

    public void setImgSrc(String imgSrc) {
        ImgSrc = imgSrc;
    }

    public void setImgSrcs(String imgSrcs) {
        ImgSrcs = imgSrcs;
    }

    public void setIsCollected(int isCollected) {
        IsCollected = isCollected;
    }

    public void setIsPraised(int isPraised) {
        IsPraised = isPraised;
    }

    public void setIsShowPostDateTime(int isShowPostDateTime) {
        IsShowPostDateTime = isShowPostDateTime;
    }

    public void setIsShowSummary(int isShowSummary) {
        IsShowSummary = isShowSummary;
    }

    public void setLiveEndTime(String liveEndTime) {
        LiveEndTime = liveEndTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        LiveStartTime = liveStartTime;
    }

    public void setLiveStatus(int liveStatus) {
        LiveStatus = liveStatus;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        MediaUrl = mediaUrl;
    }

    public void setParNum(int parNum) {
        ParNum = parNum;
    }

    public void setParentClassName(String parentClassName) {
        ParentClassName = parentClassName;
    }

    public void setPostDateTime(String postDateTime) {
        PostDateTime = postDateTime;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public void setShareCount(int shareCount) {
        ShareCount = shareCount;
    }

    public void setSourceUrl(String sourceUrl) {
        SourceUrl = sourceUrl;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setTypeValue(int typeValue) {
        TypeValue = typeValue;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setZambiaCount(int zambiaCount) {
        ZambiaCount = zambiaCount;
    }

    /**
     * Exposes the fixed serialization version, which is always 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Returns 0 because the Parcel carries only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds objects through a public static field named exactly CREATOR; each read
     * below must match the type and position of the corresponding write in writeToParcel.
     */
    public static final Creator<RecommendArticle> CREATOR = new Creator<RecommendArticle>() {
        @Override
        public RecommendArticle createFromParcel(Parcel source) {
            // Fields that are never read keep their Java defaults, so SortIndex, ReadCount and
            // IsShowPostDateTime come back as 0.
            RecommendArticle data = new RecommendArticle();
            data.Id = source.readLong();
            data.ParentClassName = source.readString();
            data.ArticleKey1 = source.readString();
            data.ArticleKey2 = source.readString();
            data.ImgSrc = source.readString();
            data.Title = source.readString();
            data.Detail = source.readString();
            data.PostDateTime = source.readString();
            data.Description = source.readString();
            // Type is the first int, read after one long and eight strings; if it were read
            // earlier, every later value would shift and be misread.
            data.Type = source.readInt();
            data.Url = source.readString();
            data.Tag = source.readString();
            data.ImgSrcs = source.readString();
            data.TypeValue = source.readInt();
            data.MediaType = source.readInt();
            data.MediaUrl = source.readString();
            data.CommentCount = source.readInt();
            data.ZambiaCount = source.readInt();
            data.ShareCount = source.readInt();
            data.IsShowSummary = source.readInt();
            data.LiveStartTime = source.readString();
            data.LiveStatus = source.readInt();
            data.ParNum = source.readInt();
            data.LiveEndTime = source.readString();
            data.IsCollected = source.readInt();
            data.IsPraised = source.readInt();
            data.ImageType = source.readInt();
            data.ImageCount = source.readInt();
            data.SourceUrl = source.readString();
            return data;
        }

        @Override
        public RecommendArticle[] newArray(int size) {
            return new RecommendArticle[size];
        }
    };

    /**
     * Writes 29 values, one long, then a mix of strings and ints, and ignores flags; a new field
     * has to be added to both this method and createFromParcel at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(Id);
        dest.writeString(ParentClassName);
        dest.writeString(ArticleKey1);
        dest.writeString(ArticleKey2);
        dest.writeString(ImgSrc);
        dest.writeString(Title);
        dest.writeString(Detail);
        dest.writeString(PostDateTime);
        dest.writeString(Description);
        dest.writeInt(Type);
        dest.writeString(Url);
        dest.writeString(Tag);
        dest.writeString(ImgSrcs);
        dest.writeInt(TypeValue);
        dest.writeInt(MediaType);
        dest.writeString(MediaUrl);
        dest.writeInt(CommentCount);
        dest.writeInt(ZambiaCount);
        dest.writeInt(ShareCount);
        dest.writeInt(IsShowSummary);
        dest.writeString(LiveStartTime);
        dest.writeInt(LiveStatus);
        dest.writeInt(ParNum);
        dest.writeString(LiveEndTime);
        dest.writeInt(IsCollected);
        dest.writeInt(IsPraised);
        dest.writeInt(ImageType);
        dest.writeInt(ImageCount);
        // SourceUrl is the last value, so createFromParcel reads it last as well.
        dest.writeString(SourceUrl);
    }

}
