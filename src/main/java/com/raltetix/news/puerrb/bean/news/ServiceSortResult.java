/*
 * Groups service links by category: each Data entry pairs one ServiceArticleType with its list of
 * ServiceLink items, and the result holds a list of such entries.
 */
package com.raltetix.news.puerrb.bean.news;

import java.util.List;

/**
 * 服务大厅返回数据实体类
 *
 */
public class ServiceSortResult {
	private List<Data> Data;
	
	/**
	 * Static nested, so it needs no outer instance; its only constructor takes both values, so
	 * there is no no-arg constructor.
	 */
	public static class Data{
		private ServiceArticleType ServiceArticleType;
		private List<ServiceLink> ServiceLink;
		
		
		public Data(com.raltetix.news.puerrb.bean.news.ServiceArticleType serviceArticleType,
					List<com.raltetix.news.puerrb.bean.news.ServiceLink> serviceLink) {
			super();
			ServiceArticleType = serviceArticleType;
			ServiceLink = serviceLink;
		}
		public ServiceArticleType getServiceArticleType() {
			return ServiceArticleType;
		}
		public List<ServiceLink> getServiceLink() {
			return ServiceLink;
		}
		public void setServiceArticleType(ServiceArticleType serviceArticleType) {
			ServiceArticleType = serviceArticleType;
		}
		public void setServiceLink(List<ServiceLink> serviceLink) {
			ServiceLink = serviceLink;
		}
		
	}

	public List<Data> getData() {
		return Data;
	}

	public void setData(List<Data> data) {
		Data = data;
	}


	
	
}
