/*
 * Holds one recommended product entry so it can be saved as a row of the HotRecommends table
 * through ORMLite and passed between Android components as a Parcelable. Every persisted field is
 * public and also has a getter and setter, so direct field access and the accessors reach the same
 * state. writeToParcel and the CREATOR's createFromParcel form a pair that must write and read the
 * fourteen fields in exactly the same sequence. The database row and the parcel are two separate
 * copies of the same fields.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.HotRecommendsDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = HotRecommendsDao.class, tableName = "HotRecommends")
public class HotRecommends implements Parcelable {

	public static Parcelable.Creator<HotRecommends> getCreator() {
		return CREATOR;
	}

	public long getDisTance() {
		return DisTance;
	}

	public int getExitCount() {
		return ExitCount;
	}

	public int getId() {
		return Id;
	}

	public String getImage() {
		return Image;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	public String getMerchantName() {
		return MerchantName;
	}

	public long getMerchantsIdx() {
		return MerchantsIdx;
	}

	public double getOriginalPrice() {
		return OriginalPrice;
	}

	public double getPresentPrice() {
		return PresentPrice;
	}

	public int getProductId() {
		return ProductId;
	}

	public int getProductType() {
		return ProductType;
	}

	public int getSaledCount() {
		return SaledCount;
	}

	public String getTitle() {
		return Title;
	}

	public String getUrl() {
		return Url;
	}

	public void setDisTance(long disTance) {
		DisTance = disTance;
	}

	public void setExitCount(int exitCount) {
		ExitCount = exitCount;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setImage(String image) {
		Image = image;
	}

	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}

	public void setMerchantName(String merchantName) {
		MerchantName = merchantName;
	}

	public void setMerchantsIdx(long merchantsIdx) {
		MerchantsIdx = merchantsIdx;
	}

	public void setOriginalPrice(double originalPrice) {
		OriginalPrice = originalPrice;
	}

	public void setPresentPrice(double presentPrice) {
		PresentPrice = presentPrice;
	}

	public void setProductId(int productId) {
		ProductId = productId;
	}

	public void setProductType(int productType) {
		ProductType = productType;
	}

	public void setSaledCount(int saledCount) {
		SaledCount = saledCount;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setUrl(String url) {
		Url = url;
	}

	@DatabaseField
	public long DisTance;
	@DatabaseField
	public int ExitCount;
	/**
	 * With generatedId the database assigns this key on insert, so a newly constructed object
	 * holds 0 until the insert fills it in.
	 */
	@DatabaseField(generatedId = true)
	public int Id;
	@DatabaseField
	public String Image;
	@DatabaseField
	public int IsCollect;
	@DatabaseField
	public String MerchantName;
	@DatabaseField
	public long MerchantsIdx;
	@DatabaseField
	public double OriginalPrice;
	@DatabaseField
	public double PresentPrice;
	@DatabaseField
	public int ProductId;
	@DatabaseField
	public int ProductType;
	@DatabaseField
	public int SaledCount;
	@DatabaseField
	public String Title;
	@DatabaseField
	public String Url;

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: createFromParcel reads Id, ProductId, Title and the
		// rest in the same sequence. Adding, removing or reordering a field must be done in both
		// places, or every later value is read from the wrong position.
		dest.writeInt(Id);
		dest.writeInt(ProductId);
		dest.writeString(Title);
		dest.writeInt(IsCollect);
		dest.writeString(Image);
		dest.writeInt(SaledCount);
		dest.writeDouble(OriginalPrice);
		dest.writeDouble(PresentPrice);
		dest.writeInt(ProductType);
		dest.writeLong(MerchantsIdx);
		dest.writeString(Url);
		dest.writeLong(DisTance);
		dest.writeString(MerchantName);
		dest.writeInt(ExitCount);
	
	}

	/**
	 * Android looks up this static field by name to rebuild instances, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Parcelable.Creator<HotRecommends> CREATOR = new Creator<HotRecommends>() {

		@Override
		public HotRecommends createFromParcel(Parcel source) {
			HotRecommends ht = new HotRecommends();
			ht.Id = source.readInt();
			ht.ProductId = source.readInt();
			ht.Title = source.readString();
			ht.IsCollect = source.readInt();
			ht.Image=source.readString();
			ht.SaledCount = source.readInt();
			ht.OriginalPrice = source.readDouble();
			ht.PresentPrice = source.readDouble();
			ht.ProductType = source.readInt();
			ht.MerchantsIdx = source.readLong();
			ht.Url = source.readString();
			ht.DisTance = source.readLong();
			ht.MerchantName = source.readString();
			ht.ExitCount = source.readInt();

			return ht;
		}

		@Override
		public HotRecommends[] newArray(int size) {

			return new HotRecommends[size];
		}
	};
}
