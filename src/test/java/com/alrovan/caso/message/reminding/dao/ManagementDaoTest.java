/*
 * Integration test for ManagementDao.findIpPage against the database configured in the shipped
 * context. The class setup loads the context, builds the DAO, transaction and JDBC helpers into
 * static fields shared by every test, and inserts three rows whose ids start with dao-test-; the
 * teardown deletes them by that prefix and closes the context. Each query goes through find, so it
 * runs in a transaction.
 */
package com.alrovan.caso.message.reminding.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alrovan.caso.message.reminding.entity.ManagementEntity;
import com.alrovan.caso.message.reminding.util.GetBeanUtil;
import com.alrovan.platform.utils.Page;
import com.alrovan.platform.utils.PageConfig;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class ManagementDaoTest {

    private static ConfigurableApplicationContext context;

    private static ManagementDao managementDao;

    private static TransactionTemplate transaction;

    private static JdbcTemplate jdbc;

    @BeforeClass
    public static void insertRows() {
        context = (ConfigurableApplicationContext) GetBeanUtil.getBean("src/main/resources/applicationContext.xml");
        managementDao = context.getBean(ManagementDao.class);
        transaction = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        // Clears rows left by a run that stopped before removeRows, so the insert below does not
        // hit duplicate keys.
        jdbc.update("DELETE FROM management WHERE id LIKE 'dao-test-%'");
        // Two mobiles share the fragment 9111100 and the third does not, so a mobile filter can
        // match exactly two rows.
        jdbc.update("INSERT INTO management (id, userName, destinationMobile) VALUES"
                + " ('dao-test-1', 'dao-test-alice', '19911110001'), ('dao-test-2', 'dao-test-bob', '19911110002'),"
                + " ('dao-test-3', 'dao-test-carol', '19922220003')");
    }

    @AfterClass
    public static void removeRows() {
        jdbc.update("DELETE FROM management WHERE id LIKE 'dao-test-%'");
        context.close();
    }

    private static Page<ManagementEntity> find(int page, int rows, String userName, String mobile) {
        return transaction.execute(status -> managementDao.findIpPage(new PageConfig(page, rows), userName, mobile));
    }

    private static List<String> ids(Page<ManagementEntity> page) {
        // Sorting makes the comparisons independent of the order in which the DAO returns rows.
        return page.getRows().stream().map(ManagementEntity::getId).sorted().collect(Collectors.toList());
    }

    @Test
    public void filtersMatchSubstringsAndBlankMatchesAll() {
        // "test-bo" occurs only in dao-test-bob, so a substring match gives one row.
        Page<ManagementEntity> byUserName = find(1, 10, "test-bo", null);
        assertEquals(1, byUserName.getTotal());
        assertEquals(Arrays.asList("dao-test-2"), ids(byUserName));
        // A blank user name counts as no filter; only the mobile fragment applies, matching
        // 19911110001 and 19911110002.
        Page<ManagementEntity> byMobile = find(1, 10, " ", "9111100");
        assertEquals(2, byMobile.getTotal());
        assertEquals(Arrays.asList("dao-test-1", "dao-test-2"), ids(byMobile));
        // An empty user name and a null mobile match every row, so the total equals the table's
        // full count, including rows that this test did not insert.
        long all = jdbc.queryForObject("SELECT COUNT(*) FROM management", Long.class);
        assertEquals(all, find(1, 10, "", null).getTotal());
    }

    @Test
    public void pageTwoFollowsPageOneAndPageZeroStartsAtTheFirstRow() {
        // Three rows match the prefix, so page 2 of size 1 holds one row while the total stays 3.
        Page<ManagementEntity> second = find(2, 1, "dao-test-", null);
        assertEquals(3, second.getTotal());
        assertEquals(1, second.getRows().size());
        List<String> first = ids(find(1, 1, "dao-test-", null));
        assertNotEquals(first, ids(second));
        // Page.getOffset gives (0-1)*1 = -1 for page 0; this asserts the DAO still starts at the
        // first row.
        assertEquals(first, ids(find(0, 1, "dao-test-", null)));
    }

}
