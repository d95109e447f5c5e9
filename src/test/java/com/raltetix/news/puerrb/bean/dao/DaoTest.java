/*
 * Tests the local store behind the home columns through ORMLite. Each test takes a DatabaseHelper
 * from OpenHelperManager, builds its DAOs on it, and releases the helper afterwards. column writes
 * a ClassifyInfo plus a ClassifyRelation that ties it to a column type and a service id.
 * queryClassifyList finds columns through that relation, so a column written without one would not
 * be listed.
 */
package com.raltetix.news.puerrb.bean.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.puerrb.bean.news.CacheData;
import com.raltetix.news.puerrb.bean.news.ClassifyInfo;
import com.raltetix.news.puerrb.bean.news.ClassifyRelation;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The home columns' local store, through the helper and the DAOs as the screens reach them. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private DatabaseHelper helper;
    private ClassifyDao classifyDao;
    private ClassifyRelationDao relationDao;

    @Before
    public void open() throws Exception {
        // getHelper and releaseHelper are paired per test, since OpenHelperManager counts the
        // users of its helper.
        helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        classifyDao = new ClassifyDao(helper);
        relationDao = new ClassifyRelationDao(helper);
    }

    @After
    public void close() {
        OpenHelperManager.releaseHelper();
    }

    private ClassifyInfo column(long id, String name, long sortIndex, long type, long serviceId) throws Exception {
        ClassifyInfo info = new ClassifyInfo();
        info.setId(id);
        info.setName(name);
        info.setSortIndex(sortIndex);
        // createOrUpdate works by id, so the same id a second time updates the row instead of
        // adding one.
        classifyDao.createOrUpdate(info);
        ClassifyRelation relation = new ClassifyRelation();
        relation.setClassifyInfo(info);
        relation.setClassifyType(type);
        relation.setServiceId(serviceId);
        // create returns the rows written; the relations test shows a repeated relation for the
        // same column, type and service id returns 0.
        relationDao.create(relation);
        return info;
    }

    private static String names(List<ClassifyInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (ClassifyInfo info : list) {
            sb.append(info.getName()).append(' ');
        }
        // Names are joined by single spaces with the trailing space trimmed, so a list compares as
        // one string.
        return sb.toString().trim();
    }

    @Test
    public void columnsOfATypeComeHighestSortIndexFirst() throws Exception {
        column(1, "要闻", 1, 4, 10);
        column(2, "本地", 3, 4, 11);
        column(3, "视频", 2, 4, 10);
        column(4, "服务", 9, 5, 10);

        // Type 4 sorts by sort index, highest first: 本地 (3), 视频 (2), 要闻 (1). 服务 is type 5 and is
        // left out. Service id 10 drops 本地 (service 11), while -1 lists every service.
        assertEquals("本地 视频 要闻", names(classifyDao.queryClassifyList(4, -1)));
        assertEquals("视频 要闻", names(classifyDao.queryClassifyList(4, 10)));

        ClassifyInfo renamed = classifyDao.queryForId("1");
        renamed.setName("头条");
        classifyDao.createOrUpdate(renamed);
        // Renaming through createOrUpdate keeps four rows, and the list keeps its order with the
        // new name.
        assertEquals(4, classifyDao.countOf());
        assertEquals("本地 视频 头条", names(classifyDao.queryClassifyList(4, -1)));
    }

    @Test
    public void relationsAreKeptOnceAndDeletedWithTheirColumns() throws Exception {
        ClassifyInfo news = column(1, "要闻", 1, 4, 10);
        column(2, "本地", 2, 4, 10);
        column(3, "服务", 3, 5, 10);

        ClassifyRelation again = new ClassifyRelation();
        again.setClassifyInfo(news);
        again.setClassifyType(4);
        again.setServiceId(10);
        assertEquals(0, relationDao.create(again));
        assertEquals(3, relationDao.countOf());

        // Deleting type 4 removes its relations and their two columns, so only 服务 (type 5) remains
        // and countOf falls from 3 to 1.
        relationDao.delete(4L);
        assertEquals(0, classifyDao.queryClassifyList(4, -1).size());
        assertEquals("服务", names(classifyDao.queryClassifyList(5, -1)));
        assertEquals(1, classifyDao.countOf());
    }

    @Test
    public void cacheIsFoundByKeyAndReplacedInPlace() throws Exception {
        CacheDao cacheDao = new CacheDao(helper);
        // A key that was never stored gives null.
        assertNull(cacheDao.queryData("home"));

        CacheData data = new CacheData();
        data.setKey("home");
        data.setJson("[1]");
        cacheDao.createOrUpdate(data);
        data.setJson("[1,2]");
        // Saving the same object twice replaces its row: one row, holding the second JSON.
        cacheDao.createOrUpdate(data);

        assertEquals(1, cacheDao.countOf());
        assertEquals("[1,2]", cacheDao.queryData("home").getJson());
        assertNull(cacheDao.queryData("other"));
    }
}
