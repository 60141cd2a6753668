/*
 * Reads a product type and a start and end time from the intent, loads the matching records from
 * the local database with the newest first, and shows them in a list with dividers.
 */
package obrevia.com.quickrecord.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.CountProductTypeAdapter
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.constant.IntentKey
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.gen.ProductRecordDao
import obrevia.com.quickrecord.util.RecycleViewDivider
import obrevia.com.quickrecord.util.StatusBarUtil

/**
 * 统计时间段内某一产品类型的全部记录
 */
class CountProductTypeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this, false)
        setContentView(R.layout.activity_count_product_type)
        val productType = intent.getStringExtra(IntentKey.PRODUCT_TYPE)
        // A missing type gives an empty title.
        initToolbar(productType ?: "")
        // The where calls are all combined with AND, and both time bounds are inclusive. A missing
        // STARTDATETIME or ENDDATETIME extra becomes 0, so a missing end matches only timestamps
        // at or below 0.
        val list = GreenDaoManager.getInstance().session.productRecordDao.queryBuilder()
            .where(ProductRecordDao.Properties.ProductType.eq(productType))
            .where(ProductRecordDao.Properties.TimeStamp.ge(intent.getLongExtra(IntentKey.STARTDATETIME, 0)))
            .where(ProductRecordDao.Properties.TimeStamp.le(intent.getLongExtra(IntentKey.ENDDATETIME, 0)))
            .orderDesc(ProductRecordDao.Properties.TimeStamp).list()
        val recyclerView = findViewById<RecyclerView>(R.id.rv_record)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.addItemDecoration(RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, R.drawable.divider_tab_home))
        recyclerView.adapter = CountProductTypeAdapter(list)
    }
}
