/*
 * Holds four lists of news-side beans (classifications, hot recommendations, merchant slider
 * entries and subjects) as one result object, filled and read through plain setters and getters
 * with no checks or copying.
 */
package com.raltetix.news.puerrb.bean.shop;

import com.raltetix.news.puerrb.bean.news.Classifys;
import com.raltetix.news.puerrb.bean.news.HotRecommends;
import com.raltetix.news.puerrb.bean.news.MerchantSlider;
import com.raltetix.news.puerrb.bean.news.Subjects;

import java.util.List;

/**
 * 请求数据的分装类
 *
 */
public class GetServiceResult{
	/**
	 * Each field has the same simple name as its element type; in the setters the bare name means
	 * the field, because in an expression a variable obscures a type of the same name.
	 */
	private List<Classifys> Classifys;
	private List<HotRecommends> HotRecommends;
	private List<MerchantSlider> MerchantSlider;
	private List<Subjects> Subjects;

	public List<Classifys> getClassifys() {
		return Classifys;
	}

	public List<HotRecommends> getHotRecommends() {
		return HotRecommends;
	}

	public List<MerchantSlider> getMerchantSlider() {
		return MerchantSlider;
	}

	public List<Subjects> getSubjects() {
		return Subjects;
	}

	public void setClassifys(List<Classifys> classifys) {
		Classifys = classifys;
	}

	public void setHotRecommends(List<HotRecommends> hotRecommends) {
		HotRecommends = hotRecommends;
	}

	public void setMerchantSlider(List<MerchantSlider> merchantSlider) {
		MerchantSlider = merchantSlider;
	}

	public void setSubjects(List<Subjects> subjects) {
		Subjects = subjects;
	}


}
