package com.alrovan.platform.core.dao;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Stand-in for the maker's platform library, which can't be had: the base DAO, reduced to what
 * this module calls. The session is the current one of the Spring-managed SessionFactory, so a
 * caller's transaction must be open.
 */
public class HibernateDao<T, PK> {

    @Autowired
    private SessionFactory sessionFactory;

    protected Session getSession() {
        return sessionFactory.getCurrentSession();
    }

}
