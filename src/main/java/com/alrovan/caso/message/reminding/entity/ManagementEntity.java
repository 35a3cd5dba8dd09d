/*
 * JPA entity for one row of the management table: a string id key, the user name and the
 * destination mobile, with plain getters and setters that the DAO's paging fills and the callers
 * read.
 */
package com.alrovan.caso.message.reminding.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A stored management record, paged by ManagementDao.
 */
@Entity
@Table(name = "management")
public class ManagementEntity {

    /**
     * The key is a caller-chosen string, not generated; the DAO test inserts ids such as
     * dao-test-1 directly.
     */
    @Id
    private String id;

    private String userName;

    private String destinationMobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDestinationMobile() {
        return destinationMobile;
    }

    public void setDestinationMobile(String destinationMobile) {
        this.destinationMobile = destinationMobile;
    }

}
