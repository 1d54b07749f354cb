/*
 * Holds two bean lists, customer says and expertise strategies, under one nullable Long id, with
 * plain getters and setters.
 */
package app.database.entity;

import com.quanevan.meditation.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.meditation.module.index.bean.CustomerSayBean;

import java.util.List;

public class MentorListDataEntry {
    private Long id;

    private List<CustomerSayBean> customerSays;

    private List<AreasExpertiseStrategyBean> areasExpertiseStrategies;

    /**
     * Stores both lists by reference without copying, so later changes to the caller's lists show
     * through the getters; any argument may be null.
     */
    public MentorListDataEntry(Long id, List<CustomerSayBean> customerSays, List<AreasExpertiseStrategyBean> areasExpertiseStrategies) {
        this.id = id;
        this.customerSays = customerSays;
        this.areasExpertiseStrategies = areasExpertiseStrategies;
    }

    /**
     * Leaves id and both lists null until the setters run.
     */
    public MentorListDataEntry() {
    }

    public List<AreasExpertiseStrategyBean> getAreasExpertiseStrategies() {
        return this.areasExpertiseStrategies;
    }

    public List<CustomerSayBean> getCustomerSays() {
        return this.customerSays;
    }

    public Long getId() {
        return this.id;
    }

    public void setAreasExpertiseStrategies(List<AreasExpertiseStrategyBean> areasExpertiseStrategies) {
        this.areasExpertiseStrategies = areasExpertiseStrategies;
    }

    public void setCustomerSays(List<CustomerSayBean> customerSays) {
        this.customerSays = customerSays;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
