/*
 * Holds the reply to the featured-detail request as plain data with no logic beyond storing and
 * copying values. The outer class keeps one GetFeaturedDetailResult, which carries header strings
 * and three lists whose elements are FeaturedEnterprise, FeaturedShop and FeaturedDetail. Each
 * element type flattens its string fields into an Android Parcel in a fixed order and rebuilds
 * itself through its CREATOR and a Parcel constructor that reads the same order. Every field
 * starts null and changes only through setters or the Parcel constructors, so readers must expect
 * null anywhere.
 */
package com.dorvovan.tiantian.framework.protocols;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetFeaturedDetailRes extends BaseProtocolRes
{
	/**
	 * String key made public for other classes; no code in this file reads it.
	 */
	public static String INTENT_FEATURED_RES_ITEM = "featured_res_item";
	/**
	 * The whole payload; it stays null until setResult is called, so callers of getResult must
	 * handle null.
	 */
	private GetFeaturedDetailResult result;
	
	/**
	 * One enterprise entry carried as six nullable strings, so it can travel inside a Parcel, for
	 * example as an Intent extra or Bundle value.
	 */
	public static class FeaturedEnterprise implements Parcelable
	{
		private String featuredIdx = null;
		private String featuredEnterpriseIdx = null;
		private String enterpriseTitle = null;
		private String enterpriseImage = null;
		private String enterpriseLink = null;
		private String registerDateTime = null;
		
		/**
		 * Returns 0 because the entry holds only strings and no file descriptors.
		 */
		@Override
		public int describeContents()
		{
			return 0;
		}

		/**
		 * Writes the six fields in a fixed order, and the Parcel constructor below must read them
		 * back in exactly this order. A Parcel stores values by position with no field names, so
		 * adding a field means changing both places at the same position. writeString accepts
		 * null, so unset fields come back as null after a round trip.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(featuredIdx);
			dest.writeString(featuredEnterpriseIdx);
			dest.writeString(enterpriseTitle);
			dest.writeString(enterpriseImage);
			dest.writeString(enterpriseLink);
			dest.writeString(registerDateTime);
		}
		
		/**
		 * Leaves every field null, for building an entry through the setters.
		 */
		public FeaturedEnterprise()
		{
			
		}
		
		/**
		 * Android finds this public static field by the name CREATOR to rebuild entries from a
		 * Parcel, so renaming or removing it makes unparceling fail.
		 */
		public static final Parcelable.Creator<FeaturedEnterprise> CREATOR = new Parcelable.Creator<FeaturedEnterprise>()
		{
			@Override
			public FeaturedEnterprise createFromParcel(Parcel in)
			{
				return new FeaturedEnterprise(in);
			}

			@Override
			public FeaturedEnterprise[] newArray(int size)
			{
				// Parcel calls this when reading typed arrays; every slot of the returned array is
				// null.
				return new FeaturedEnterprise[size];
			}
		};
		
		/**
		 * Reads the fields in the order writeToParcel wrote them. Swapping two lines would
		 * silently put one string into another field, for example the title into the image,
		 * because all six are strings and no type check catches it.
		 */
		public FeaturedEnterprise(Parcel src)
		{
			featuredIdx = src.readString();
			featuredEnterpriseIdx = src.readString();
			enterpriseTitle = src.readString();
			enterpriseImage = src.readString();
			enterpriseLink = src.readString();
			registerDateTime = src.readString();
		}

		public String getEnterpriseImage()
		{
			return enterpriseImage;
		}

		public String getEnterpriseLink()
		{
			return enterpriseLink;
		}

		public String getEnterpriseTitle()
		{
			return enterpriseTitle;
		}

		public String getFeaturedEnterpriseIdx()
		{
			return featuredEnterpriseIdx;
		}

		public String getFeaturedIdx()
		{
			return featuredIdx;
		}

		public String getRegisterDateTime()
		{
			return registerDateTime;
		}

		public void setEnterpriseImage(String enterpriseImage)
		{
			this.enterpriseImage = enterpriseImage;
		}

		public void setEnterpriseLink(String enterpriseLink)
		{
			this.enterpriseLink = enterpriseLink;
		}

		public void setEnterpriseTitle(String enterpriseTitle)
		{
			this.enterpriseTitle = enterpriseTitle;
		}

		public void setFeaturedEnterpriseIdx(String featuredEnterpriseIdx)
		{
			this.featuredEnterpriseIdx = featuredEnterpriseIdx;
		}

		public void setFeaturedIdx(String featuredIdx)
		{
			this.featuredIdx = featuredIdx;
		}

		public void setRegisterDateTime(String registerDateTime)
		{
			this.registerDateTime = registerDateTime;
		}
	}

	/**
	 * One shop entry with fifteen string fields. Every value, even lat, lng and rank, is kept as
	 * text, so callers parse numbers themselves and must allow for null.
	 */
	public static class FeaturedShop implements Parcelable
	{
		private String featuredIdx = null;
		private String shopId = null;
		private String entpSeq = null;
		private String areaNm = null;
		private String entpNm = null;
		private String imgUrl = null;
		private String rank = null;
		private String lat = null;
		private String lng = null;
		private String starBadge = null;
		private String wifi = null;
		private String chinese = null;
		private String hour24 = null;
		private String unionPay = null;
		private String registerDateTime = null;
		
		/**
		 * Returns 0 because, as with the other entries, there are no file descriptors.
		 */
		@Override
		public int describeContents()
		{
			return 0;
		}

		/**
		 * Writes all fifteen fields in declaration order. The Parcel constructor reads them in
		 * that same order, and the two sequences must stay in step.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(featuredIdx);
			dest.writeString(shopId);
			dest.writeString(entpSeq);
			dest.writeString(areaNm);
			dest.writeString(entpNm);
			dest.writeString(imgUrl);
			dest.writeString(rank);
			dest.writeString(lat);
			dest.writeString(lng);
			dest.writeString(starBadge);
			dest.writeString(wifi);
			dest.writeString(chinese);
			dest.writeString(hour24);
			dest.writeString(unionPay);
			dest.writeString(registerDateTime);
		}
		
		/**
		 * Leaves all fifteen fields null.
		 */
		public FeaturedShop()
		{
			
		}
		
		/**
		 * Required Parcelable factory, found by the name CREATOR; it hands each Parcel to the
		 * Parcel constructor.
		 */
		public static final Parcelable.Creator<FeaturedShop> CREATOR = new Parcelable.Creator<FeaturedShop>()
		{
			@Override
			public FeaturedShop createFromParcel(Parcel in)
			{
				return new FeaturedShop(in);
			}

			@Override
			public FeaturedShop[] newArray(int size)
			{
				return new FeaturedShop[size];
			}
		};
		
		/**
		 * Mirrors writeToParcel: the read order here is the write order there, field for field. A
		 * field added in one list must be added at the same index in the other, or every later
		 * field shifts.
		 */
		public FeaturedShop(Parcel src)
		{
			featuredIdx = src.readString();
			shopId = src.readString();
			entpSeq = src.readString();
			areaNm = src.readString();
			entpNm = src.readString();
			imgUrl = src.readString();
			rank = src.readString();
			lat = src.readString();
			lng = src.readString();
			starBadge = src.readString();
			wifi = src.readString();
			chinese = src.readString();
			hour24 = src.readString();
			unionPay = src.readString();
			registerDateTime = src.readString();
		}

		public String getAreaNm()
		{
			return areaNm;
		}

		public String getChinese()
		{
			return chinese;
		}

		public String getEntpNm()
		{
			return entpNm;
		}

		public String getEntpSeq()
		{
			return entpSeq;
		}

		public String getFeaturedIdx()
		{
			return featuredIdx;
		}

		public String getHour24()
		{
			return hour24;
		}

		public String getImgUrl()
		{
			return imgUrl;
		}

		public String getLat()
		{
			return lat;
		}

		public String getLng()
		{
			return lng;
		}

		public String getRank()
		{
			return rank;
		}

		public String getRegisterDateTime()
		{
			return registerDateTime;
		}

		public String getShopId()
		{
			return shopId;
		}

		public String getStarBadge()
		{
			return starBadge;
		}

		public String getUnionPay()
		{
			return unionPay;
		}

		public String getWifi()
		{
			return wifi;
		}

		public void setAreaNm(String areaNm)
		{
			this.areaNm = areaNm;
		}

		public void setChinese(String chinese)
		{
			this.chinese = chinese;
		}

		public void setEntpNm(String entpNm)
		{
			this.entpNm = entpNm;
		}

		public void setEntpSeq(String entpSeq)
		{
			this.entpSeq = entpSeq;
		}

		public void setFeaturedIdx(String featuredIdx)
		{
			this.featuredIdx = featuredIdx;
		}

		public void setHour24(String hour24)
		{
			this.hour24 = hour24;
		}

		public void setImgUrl(String imgUrl)
		{
			this.imgUrl = imgUrl;
		}

		public void setLat(String lat)
		{
			this.lat = lat;
		}

		public void setLng(String lng)
		{
			this.lng = lng;
		}

		public void setRank(String rank)
		{
			this.rank = rank;
		}

		public void setRegisterDateTime(String registerDateTime)
		{
			this.registerDateTime = registerDateTime;
		}

		public void setShopId(String shopId)
		{
			this.shopId = shopId;
		}

		public void setStarBadge(String starBadge)
		{
			this.starBadge = starBadge;
		}

		public void setUnionPay(String unionPay)
		{
			this.unionPay = unionPay;
		}

		public void setWifi(String wifi)
		{
			this.wifi = wifi;
		}
	}

	/**
	 * One detail section with nine string fields, such as a title, content and image and link
	 * addresses, parcelled the same way as the other entries.
	 */
	public static class FeaturedDetail implements Parcelable
	{
		private String featuredIdx = null;
		private String featuredDetailIdx = null;
		private String title = null;
		private String content = null;
		private String imageURL = null;
		private String linkURL = null;
		private String linkImageURL = null;
		private String registerDateTime = null;
		private String modifyDateTime = null;
		
		@Override
		public int describeContents()
		{
			return 0;
		}

		/**
		 * This order defines the Parcel layout that FeaturedDetail(Parcel) reads back.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(featuredIdx);
			dest.writeString(featuredDetailIdx);
			dest.writeString(title);
			dest.writeString(content);
			dest.writeString(imageURL);
			dest.writeString(linkURL);
			dest.writeString(linkImageURL);
			dest.writeString(registerDateTime);
			dest.writeString(modifyDateTime);
		}
		
		public FeaturedDetail()
		{
			
		}
		
		/**
		 * Factory Android uses to rebuild FeaturedDetail objects and arrays from a Parcel.
		 */
		public static final Parcelable.Creator<FeaturedDetail> CREATOR = new Parcelable.Creator<FeaturedDetail>()
		{
			@Override
			public FeaturedDetail createFromParcel(Parcel in)
			{
				return new FeaturedDetail(in);
			}

			@Override
			public FeaturedDetail[] newArray(int size)
			{
				return new FeaturedDetail[size];
			}
		};
		
		/**
		 * Reads the nine strings in write order. A mismatch shifts every later field; for example,
		 * dropping the content read would put imageURL into content and linkURL into imageURL.
		 */
		public FeaturedDetail(Parcel src)
		{
			featuredIdx = src.readString();
			featuredDetailIdx = src.readString();
			title = src.readString();
			content = src.readString();
			imageURL = src.readString();
			linkURL = src.readString();
			linkImageURL = src.readString();
			registerDateTime = src.readString();
			modifyDateTime = src.readString();
		}

		public String getContent()
		{
			return content;
		}

		public String getFeaturedDetailIdx()
		{
			return featuredDetailIdx;
		}

		public String getFeaturedIdx()
		{
			return featuredIdx;
		}

		public String getImageURL()
		{
			return imageURL;
		}

		public String getLinkImageURL()
		{
			return linkImageURL;
		}

		public String getLinkURL()
		{
			return linkURL;
		}

		public String getModifyDateTime()
		{
			return modifyDateTime;
		}

		public String getRegisterDateTime()
		{
			return registerDateTime;
		}

		public String getTitle()
		{
			return title;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		public void setFeaturedDetailIdx(String featuredDetailIdx)
		{
			this.featuredDetailIdx = featuredDetailIdx;
		}

		public void setFeaturedIdx(String featuredIdx)
		{
			this.featuredIdx = featuredIdx;
		}

		public void setImageURL(String imageURL)
		{
			this.imageURL = imageURL;
		}

		public void setLinkImageURL(String linkImageURL)
		{
			this.linkImageURL = linkImageURL;
		}

		public void setLinkURL(String linkURL)
		{
			this.linkURL = linkURL;
		}

		public void setModifyDateTime(String modifyDateTime)
		{
			this.modifyDateTime = modifyDateTime;
		}

		public void setRegisterDateTime(String registerDateTime)
		{
			this.registerDateTime = registerDateTime;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}
	}
	
	/**
	 * Top-level payload holding the header strings and the three entry lists. It does not
	 * implement Parcelable, so only the list elements, not this object, can be written to a Parcel
	 * directly.
	 */
	public static class GetFeaturedDetailResult
	{
		/**
		 * All fields are package-private and default to null. Counts such as commentCount and
		 * likeCount and flags such as likeYn and hasMore are kept as strings, so callers must
		 * check for null before converting them.
		 */
		String codeId = null;
		String codeIdName = null;
		String featuredIdx = null;
		String templateType = null;
		String bannerImage = null;
		String title = null;
		String registerDateTime = null;
		String representativeImage1 = null;
		String representativeImage2 = null;
		String representativeImage3 = null;
		String content = null;
		String likeYn = null;
		String commentCount = null;
		String likeCount = null;
		String writerImage = null;
		String writerName = null;
		String hasMore = null;
		String keyword = null;
		/**
		 * The three lists start null rather than empty, so the getters return null for a list that
		 * was never set, and loops must guard against that.
		 */
		ArrayList<FeaturedEnterprise> featuredEnterpriseList = null;
		ArrayList<FeaturedShop> featuredShopList = null;
		ArrayList<FeaturedDetail> featuredDetailList = null;
		
		public String getBannerImage()
		{
			return bannerImage;
		}
		public String getCodeId()
		{
			return codeId;
		}
		public String getCodeIdName()
		{
			return codeIdName;
		}
		public String getCommentCount()
		{
			return commentCount;
		}
		public String getContent()
		{
			return content;
		}
		/**
		 * Returns the stored list itself rather than a copy, so changes the caller makes to it
		 * show up in this result.
		 */
		public ArrayList<FeaturedDetail> getFeaturedDetailList()
		{
			return featuredDetailList;
		}
		public ArrayList<FeaturedEnterprise> getFeaturedEnterpriseList()
		{
			return featuredEnterpriseList;
		}
		public String getFeaturedIdx()
		{
			return featuredIdx;
		}
		public ArrayList<FeaturedShop> getFeaturedShopList()
		{
			return featuredShopList;
		}
		public String getHasMore()
		{
			return hasMore;
		}
		public String getKeyword()
		{
			return keyword;
		}
		public String getLikeCount()
		{
			return likeCount;
		}
		public String getLikeYn()
		{
			return likeYn;
		}
		public String getRegisterDateTime()
		{
			return registerDateTime;
		}
		public String getRepresentativeImage1()
		{
			return representativeImage1;
		}
		public String getRepresentativeImage2()
		{
			return representativeImage2;
		}
		public String getRepresentativeImage3()
		{
			return representativeImage3;
		}
		public String getTemplateType()
		{
			return templateType;
		}
		public String getTitle()
		{
			return title;
		}
		public String getWriterImage()
		{
			return writerImage;
		}
		public String getWriterName()
		{
			return writerName;
		}
		public void setBannerImage(String bannerImage)
		{
			this.bannerImage = bannerImage;
		}
		public void setCodeId(String codeId)
		{
			this.codeId = codeId;
		}
		public void setCodeIdName(String codeIdName)
		{
			this.codeIdName = codeIdName;
		}
		public void setCommentCount(String commentCount)
		{
			this.commentCount = commentCount;
		}
		public void setContent(String content)
		{
			this.content = content;
		}
		/**
		 * Stores the caller's list without copying it, so later changes to that list are visible
		 * here.
		 */
		public void setFeaturedDetailList(ArrayList<FeaturedDetail> featuredDetailList)
		{
			this.featuredDetailList = featuredDetailList;
		}
		public void setFeaturedEnterpriseList(ArrayList<FeaturedEnterprise> featuredEnterpriseList)
		{
			this.featuredEnterpriseList = featuredEnterpriseList;
		}
		public void setFeaturedIdx(String featuredIdx)
		{
			this.featuredIdx = featuredIdx;
		}
		public void setFeaturedShopList(ArrayList<FeaturedShop> featuredShopList)
		{
			this.featuredShopList = featuredShopList;
		}
		public void setHasMore(String hasMore)
		{
			this.hasMore = hasMore;
		}
		public void setKeyword(String keyword)
		{
			this.keyword = keyword;
		}
		public void setLikeCount(String likeCount)
		{
			this.likeCount = likeCount;
		}
		public void setLikeYn(String likeYn)
		{
			this.likeYn = likeYn;
		}
		public void setRegisterDateTime(String registerDateTime)
		{
			this.registerDateTime = registerDateTime;
		}
		public void setRepresentativeImage1(String representativeImage1)
		{
			this.representativeImage1 = representativeImage1;
		}
		public void setRepresentativeImage2(String representativeImage2)
		{
			this.representativeImage2 = representativeImage2;
		}
		public void setRepresentativeImage3(String representativeImage3)
		{
			this.representativeImage3 = representativeImage3;
		}
		public void setTemplateType(String templateType)
		{
			this.templateType = templateType;
		}
		public void setTitle(String title)
		{
			this.title = title;
		}
		public void setWriterImage(String writerImage)
		{
			this.writerImage = writerImage;
		}
		public void setWriterName(String writerName)
		{
			this.writerName = writerName;
		}
	}

	/**
	 * Returns null until setResult has stored a payload.
	 */
	public GetFeaturedDetailResult getResult()
	{
		return result;
	}

	public void setResult(GetFeaturedDetailResult result)
	{
		this.result = result;
	}

}
