/*
 * Declares the MVP contract for a mentor home screen whose mentor list is paged through
 * ListPresenter and ListView. Banners, expertise areas, the customer total and customer
 * testimonials load separately and arrive through their own show methods.
 */
package app.index.contract;

import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.course.bean.BannerListV2Bean;
import com.quanevan.meditation.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.meditation.module.index.bean.CustomerSayBase;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;

import app.base.ListPresenter;
import app.base.ListView;

import java.util.List;

public interface MentorHomeContract {
    interface MentorHomeView extends ListView<MentorsV2Bean> {
        void showBanners(List<BannerListV2Bean> response);

        void showAreas(List<AreasExpertiseStrategyBean> result);

        void showCustomer(CustomerBean data);

        void showCustomerSay(CustomerSayBase data);
    }

    /**
     * loadMentorList takes every filter in one call: word and searchWord as separate strings,
     * label and area id lists, an int sort order and two boolean limits. The other loaders take no
     * arguments.
     */
    abstract class MentorHomePresenter extends ListPresenter<MentorHomeView> {
        /**
         * banner图
         */
        public abstract void loadBanners();

        /**
         * 客户总数
         */
        public abstract void loadCustomer();

        /**
         * 擅长，策略
         */
        public abstract void loadAreas();

        /**
         * 用户说
         */
        public abstract void loadCustomerSay();

        /**
         * 导师列表
         * @param word 搜索关键字
         * @param labels 标签
         * @param orderType 排序
         * @param freeConsult 仅限免费咨询
         * @param twelveFaceToFace 仅限，12小时面对面咨询
         * @param searchWord 搜索关键字查询
         * @param areaIds 擅长领域
         */
        public abstract void loadMentorList(String word, List<String> labels, int orderType, boolean freeConsult, boolean twelveFaceToFace, String searchWord, List<String> areaIds);
    }
}
