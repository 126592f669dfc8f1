/*
 * Runs create, read, update and delete on the shared DBLocalDao instance. It also checks that
 * readAll orders days by creation date, newest first, and not in insertion order.
 */
package com.brasalor.whenthatdaycomes.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brasalor.whenthatdaycomes.model.ThatDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBLocalDaoTest {

    /**
     * Only the title and creation date vary; the other fields are fixed so that a read-back can be
     * compared as one string.
     */
    private static ThatDay day(String title, long createDate) {
        ThatDay day = new ThatDay();
        day.setTitle(title);
        day.setCreateDate(createDate);
        day.setTime(5000L);
        day.setBG("bg_7");
        day.setGroup(3);
        return day;
    }

    @Test
    public void createReadUpdateDelete() {
        DBLocalDao dao = DBLocalDao.getInstance();
        // create returns the new row's id, which read then finds.
        int id = dao.create(day("First", 2000L)).intValue();
        dao.create(day("Oldest", 1000L));
        dao.create(day("Newest", 3000L));

        ThatDay read = dao.read(id);
        assertEquals(id, read.getId());
        assertEquals("First/2000/5000/bg_7/3", read.getTitle() + "/" + read.getCreateDate() + "/"
                + read.getTime() + "/" + read.getBG() + "/" + read.getGroup());

        ArrayList<ThatDay> all = dao.readAll();
        assertEquals("Newest", all.get(0).getTitle());
        assertEquals("First", all.get(1).getTitle());
        assertEquals("Oldest", all.get(2).getTitle());

        read.setTitle("Renamed");
        dao.update(read);
        assertEquals("Renamed", dao.read(id).getTitle());
        // update changes the row in place without adding one.
        assertEquals(3, dao.readAll().size());

        dao.delete(read);
        // read gives null for an id that no longer exists.
        assertNull(dao.read(id));
        assertEquals(2, dao.readAll().size());
    }
}
