/*
 * Runs the record and type queries against the greenDAO database: a time range in descending
 * order, one type from a start time, and types matched by name and sorted by position. Rows are
 * inserted through one session and read through others from GreenDaoManager.
 */
package obrevia.com.quickrecord.greendao

import obrevia.com.quickrecord.greendao.entity.ProductRecord
import obrevia.com.quickrecord.greendao.entity.ProductType
import obrevia.com.quickrecord.greendao.gen.ProductRecordDao
import obrevia.com.quickrecord.greendao.gen.ProductTypeDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The local database as the old screens query it: records of a time range, of one type; types by position. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductRecordQueryTest {
    /**
     * Only id, time stamp, type and money vary; the other fields are the same for every row.
     */
    private fun record(id: Long, time: Long, type: String, money: String) =
        ProductRecord(id, "2024-03", time, type, "2", "1.5", money, "")

    @Test
    fun recordsByTimeRangeAndTypeAndTypesByPosition() {
        // Both tables are emptied first, so only the rows inserted here are counted.
        val session = GreenDaoManager.getInstance().newSession
        session.productRecordDao.deleteAll()
        session.productTypeDao.deleteAll()
        session.productRecordDao.insert(record(1, 1_000, "螺丝", "3"))
        session.productRecordDao.insert(record(2, 2_000, "垫片", "-1.5"))
        session.productRecordDao.insert(record(3, 3_000, "螺丝", "3"))
        // 4_001 lies just past the range's upper end of 4_000.
        session.productRecordDao.insert(record(4, 4_001, "螺丝", "3"))

        val inRange = GreenDaoManager.getInstance().newSession.productRecordDao.queryBuilder()
            .where(ProductRecordDao.Properties.TimeStamp.ge(1_000L))
            .where(ProductRecordDao.Properties.TimeStamp.le(4_000L))
            .orderDesc(ProductRecordDao.Properties.TimeStamp).list()
        // ge and le include both ends, so records 1 to 3 match and 4 does not; the order runs from
        // the newest time.
        assertEquals(listOf(3L, 2L, 1L), inRange.map { it.id })
        assertEquals("-1.5", inRange[1].money)

        val ofType = session.productRecordDao.queryBuilder()
            .where(ProductRecordDao.Properties.ProductType.eq("螺丝"))
            .where(ProductRecordDao.Properties.TimeStamp.ge(2_000L)).list()
        // Record 1 is too early and record 2 has the other type, which leaves 3 and 4.
        assertEquals(listOf(3L, 4L), ofType.map { it.id })

        listOf("钢板" to 1, "钢管" to 0, "螺母" to 2).forEach { (name, pos) ->
            session.productTypeDao.insert(ProductType(null, name, "2", "计件", 0, pos))
        }
        val sorted = session.productTypeDao.queryBuilder()
            .where(ProductTypeDao.Properties.ProductType.like("%钢%"))
            .orderAsc(ProductTypeDao.Properties.Position).list()
        // Both names containing 钢 match and the third does not; positions 0 and 1 put 钢管 first.
        assertEquals(listOf("钢管", "钢板"), sorted.map { it.productType })
        // count() covers all three types, including the one the like filter left out.
        assertEquals(3L, GreenDaoManager.getInstance().session.productTypeDao.count())
    }
}
