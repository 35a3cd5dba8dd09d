/*
 * Pages ManagementEntity rows filtered by optional substring matches on userName and
 * destinationMobile. findIpPage calls createCriteria twice with the same filters. The first query
 * gets a row-count projection, and its result sets the page total. The second query fetches the
 * rows for the page's offset and size, so the total and the rows always use the same filter.
 */
package com.alrovan.caso.message.reminding.dao;

import com.alrovan.caso.message.reminding.entity.ManagementEntity;
import com.alrovan.platform.core.dao.HibernateDao;
import com.alrovan.platform.utils.Page;
import com.alrovan.platform.utils.PageConfig;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("managementDao")
public class ManagementDao extends HibernateDao<ManagementEntity, String> {

    /**
     * Finds a page of entries filtered by user name and destination mobile.
     * 
     * @param pageConfig
     * @param userName
     * @param destinationMobile
     * @return Page<ManagementEntity>
     */
    public Page<ManagementEntity> findIpPage(PageConfig pageConfig, String userName, String destinationMobile) {
        Criteria criteria = createCriteria(userName, destinationMobile);
        Page<ManagementEntity> ipPage = new Page<ManagementEntity>(pageConfig);

        // The Hibernate rowCount projection yields a Long, so the count comes from the database
        // without loading any entities.
        long userNumber = (Long) criteria.setProjection(Projections.rowCount()).uniqueResult();
        ipPage.setTotal(userNumber);
        // A new Criteria is built because the first one now carries the count projection, and
        // listing it would return the count instead of entities.
        criteria = createCriteria(userName, destinationMobile);
        int fromIndex = ipPage.getOffset();
        // A negative offset from Page is printed to stdout and clamped to 0, so the query starts
        // at the first row.
        if (fromIndex < 0) {
            System.out.println("Error! fromIndex = " + fromIndex);
            System.out.println("Error! Class=" + this.getClass().getName());
            System.out.println("Error! fromIndex = " + fromIndex);
            fromIndex = 0;
        }
        criteria.setFirstResult(fromIndex);
        criteria.setMaxResults(ipPage.getPageSize());
        List<ManagementEntity> personList = criteria.list();
        ipPage.setRows(personList);
        return ipPage;
    }

    /**
     * Null or blank filters add no restriction, so with both blank every row matches. Filters are
     * not trimmed inside the pattern: " li" becomes "% li%", which requires the leading space.
     */
    private Criteria createCriteria(String userName, String destinationMobile) {
        Criteria criteria = getSession().createCriteria(ManagementEntity.class);

        if (userName != null && !userName.trim().isEmpty()) {
            String searchTextMode = "%" + userName + "%";
            criteria.add(Restrictions.like("userName", searchTextMode));
        }

        if (destinationMobile != null && !destinationMobile.trim().isEmpty()) {
            String searchTextMode = "%" + destinationMobile + "%";
            criteria.add(Restrictions.like("destinationMobile", searchTextMode));
        }

        return criteria;
    }

}
