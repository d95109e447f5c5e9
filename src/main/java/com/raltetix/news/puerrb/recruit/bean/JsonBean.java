/*
 * A named entry holding a list of CityBean, each with a name and a list of area strings, giving
 * three levels of names. getPickerViewText supplies the entry's name as its display text for the
 * IPickerViewData picker interface.
 */
package com.raltetix.news.puerrb.recruit.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {
   private String name;
   private List<CityBean> city;

   public List<CityBean> getCityList() {
      return city;
   }

   public void setCityList(List<CityBean> city) {
      this.city = city;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   @Override
   public String getPickerViewText() {
      return this.name;
   }

   /**
    * CityBean does not implement IPickerViewData, so only the outer JsonBean provides picker text.
    */
   public static class CityBean {

      private String name;
      private List<String> area;

      public String getName() {
         return name;
      }

      public void setName(String name) {
         this.name = name;
      }

      public List<String> getArea() {
         return area;
      }

      public void setArea(List<String> area) {
         this.area = area;
      }

   }
}
