/*
 * Holds one news article in three forms at once: an ORMLite row in the Article table handled
 * through ArticleDao, an Android Parcelable for passing between components, and a Java
 * Serializable object. CREATOR rebuilds an instance by calling each setter in the exact order
 * writeToParcel wrote the values, so the two lists form one binary layout that must change
 * together. Only 32 of the 39 instance fields travel through a Parcel: SourceUrl, MediaUrl,
 * ReadCount, IsShowSource, LiveEndTime, Detail and WaitMilliseconds come back as null or 0 after a
 * round trip. LiveEndTime, Detail and WaitMilliseconds are not table columns either and live only
 * in memory.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.ArticleDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 文章对象
 */

@DatabaseTable(daoClass=ArticleDao.class, tableName = "Article")
public class Article implements Parcelable, Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Android looks up this public static field by the name CREATOR when unparceling an Article,
	 * so it must stay public, static and named exactly so.
	 */
	public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        // Starts from the implicit no-argument constructor, which ORMLite also uses to build rows.
        // It then reads values in the same order and with the same types as writeToParcel.
        // Reading, say, readInt where writeLong was used would shift every field after it and
        // corrupt the whole object.
        public Article createFromParcel(Parcel in) {
            Article t = new Article();
			t.setId(in.readLong());
			t.setSortIndex(in.readLong());
			t.setImgSrc(in.readString());
			t.setTitle(in.readString());
			t.setDescription(in.readString());
			t.setType(in.readInt());
			t.setUrl(in.readString());
			t.setClassifyId(in.readLong());
			t.setIsTopStories(in.readInt());
			t.setIsReaded(in.readInt());
			t.setFavoriteType(in.readInt());
			t.setTag(in.readString());
			t.setMediaType(in.readInt());
			t.setCommentCount(in.readInt());
			t.setZambiaCount(in.readInt());
			t.setImgSrcs(in.readString());
			t.setShareCount(in.readInt());
			t.setTypeValue(in.readInt());
			t.setPostDateTime(in.readString());
			t.setIsShowSummary(in.readInt());
			t.setIsShowPostDateTime(in.readInt());
			t.setParentClassName(in.readString());
			t.setLiveStartTime(in.readString());
			t.setLiveStatus(in.readInt());
			t.setParNum(in.readInt());
			t.setIsCollected(in.readInt());
			t.setIsPraised(in.readInt());
			t.setClassifyType(in.readInt());
			t.setImageType(in.readInt());
			t.setImageCount(in.readInt());
			t.setArticleKey1(in.readString());
			t.setArticleKey2(in.readString());
            return t;
        }

        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

	/**
	 * generatedId makes SortIndex the table's auto-increment key. ORMLite assigns it on create and
	 * writes it back into this field, and by default it ignores any value set before the insert.
	 */
	@DatabaseField(generatedId = true)
	private long SortIndex;

	@DatabaseField
	private String ImgSrc;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String Description;
	@DatabaseField
	private String Tag;//标签
	/**
	 * Identifier kept apart from the generated SortIndex key and stored as a plain column, so the
	 * table does not prevent two rows with the same Id. It is the first value in the Parcel
	 * layout.
	 */
	@DatabaseField
	private long Id;
	@DatabaseField
	private int Type;
	@DatabaseField
	private String Url;
	@DatabaseField
	private String SourceUrl;
	@DatabaseField
	private String PostDateTime;
	@DatabaseField
	private long ClassifyId;
	/**
	 * Column names follow field names, so isTopStories and isReaded are stored with a lowercase
	 * first letter, unlike the other columns. Renaming either field renames its column.
	 */
	@DatabaseField(defaultValue = "0")
	private int isTopStories;
	@DatabaseField(defaultValue = "0")
	private int isReaded;
	@DatabaseField(defaultValue = "0")
	private int FavoriteType;
	@DatabaseField
	private int MediaType;
	@DatabaseField
 	private int CommentCount;
	@DatabaseField
	private int ZambiaCount;
	@DatabaseField
	private int ShareCount;
	@DatabaseField
	private String ImgSrcs;
	@DatabaseField
	private int TypeValue;
	@DatabaseField
	private String MediaUrl;
	@DatabaseField
	private int ReadCount;
	@DatabaseField
	private int IsShowSource;
	@DatabaseField
	private int IsShowSummary;
	@DatabaseField
	private int IsShowPostDateTime;
	@DatabaseField
	private String ParentClassName;//父分类名称
	@DatabaseField
	private String LiveStartTime;//直播开始时间
	private String LiveEndTime;//直播结束时间
	@DatabaseField
	private int LiveStatus;//直播状态
	@DatabaseField
	private int ParNum;//是否参与直播
	@DatabaseField
	private int IsCollected;	//是否收藏
	@DatabaseField
	private int IsPraised	;	//是否赞过
	/**
	 * defaultValue goes into the column definition when ORMLite creates the table. An Article
	 * constructed in Java still starts with ClassifyType 0, and ImageType below with 0, until a
	 * setter or a database read fills them.
	 */
	@DatabaseField(defaultValue = "4")
	private int ClassifyType; //分类id的类型
	@DatabaseField(defaultValue = "1")
	private int ImageType; //图片样式
	@DatabaseField(defaultValue = "0")
	private int ImageCount; //组图的图片数量
	@DatabaseField
	private String ArticleKey1;
	@DatabaseField
	private String ArticleKey2;
	/* 不保存的数据库 */
	private String Detail;
	/**
	 * Like Detail, kept only in memory: it is neither a column nor parceled. Java serialization
	 * still carries both because they are not transient.
	 */
	private int WaitMilliseconds;//等待轮询时间
	public static Creator<Article> getCreator() {
		return CREATOR;
	}

	public String getArticleKey1() {
		return ArticleKey1;
	}

	public String getArticleKey2() {
		return ArticleKey2;
	}

	public long getClassifyId() {
		return ClassifyId;
	}

	public int getClassifyType() {
		return ClassifyType;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public String getDescription() {
		return Description;
	}

	public int getFavoriteType() {
		return FavoriteType;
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

	public int getIsReaded() {
		return isReaded;
	}

	public int getIsShowPostDateTime() {
		return IsShowPostDateTime;
	}

	public int getIsShowSource() {
		return IsShowSource;
	}

	public int getIsShowSummary() {
		return IsShowSummary;
	}

	public int getIsTopStories() {
		return isTopStories;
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

	public long getSortIndex() {
		return SortIndex;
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

	public int getWaitMilliseconds() {
		return WaitMilliseconds;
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

	public void setClassifyId(long classifyId) {
		ClassifyId = classifyId;
	}

	public void setClassifyType(int classifyType) {
		ClassifyType = classifyType;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setFavoriteType(int favoriteType) {
		FavoriteType = favoriteType;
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

	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}

	public void setIsShowPostDateTime(int isShowPostDateTime) {
		IsShowPostDateTime = isShowPostDateTime;
	}

	public void setIsShowSource(int isShowSource) {
		IsShowSource = isShowSource;
	}

	public void setIsShowSummary(int isShowSummary) {
		IsShowSummary = isShowSummary;
	}

	public void setIsTopStories(int isTopStories) {
		this.isTopStories = isTopStories;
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

	public void setSortIndex(long sortIndex) {
		SortIndex = sortIndex;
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

	public void setWaitMilliseconds(int waitMilliseconds) {
		WaitMilliseconds = waitMilliseconds;
	}

	public void setZambiaCount(int zambiaCount) {
		ZambiaCount = zambiaCount;
	}

	/**
	 * Returns 0 because the Parcel holds only primitives and strings, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 32 values in a fixed order, starting with Id before SortIndex; flags is not used.
	 * Null strings are allowed and read back as null. Any field added here needs a matching read
	 * at the same position in CREATOR. Appending it at the end leaves the positions of the
	 * existing values unchanged.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(Id);
		dest.writeLong(SortIndex);
		dest.writeString(ImgSrc);
		dest.writeString(Title);
		dest.writeString(Description);
		dest.writeInt(Type);
		dest.writeString(Url);
		dest.writeLong(ClassifyId);
		dest.writeInt(isTopStories);
		dest.writeInt(isReaded);
		dest.writeInt(FavoriteType);
		dest.writeString(Tag);
		dest.writeInt(MediaType);
		dest.writeInt(CommentCount);
		dest.writeInt(ZambiaCount);
		dest.writeString(ImgSrcs);
		dest.writeInt(ShareCount);
		dest.writeInt(TypeValue);
		dest.writeString(PostDateTime);
		dest.writeInt(IsShowSummary);
		dest.writeInt(IsShowPostDateTime);
		dest.writeString(ParentClassName);
		dest.writeString(LiveStartTime);
		dest.writeInt(LiveStatus);
		dest.writeInt(ParNum);
		dest.writeInt(IsCollected);
		dest.writeInt(IsPraised);
		dest.writeInt(ClassifyType);
		dest.writeInt(ImageType);
		dest.writeInt(ImageCount);
		dest.writeString(ArticleKey1);
		dest.writeString(ArticleKey2);
	}

	/**
	 * Static accessor for the serialization version constant 1L. Changing that constant makes
	 * earlier serialized Article streams fail to deserialize.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
 
}
