/*
 * Lets the user pick a start and end day, asks the view model for ledger statistics over that
 * range, and writes the returned records to an Excel file through NewExcelUtil. It also lists the
 * files in the app's external "excel" folder and lets each one be opened, shared or deleted.
 * Control runs from the date pickers, which fill the two text views, to the export button, which
 * parses them into a millisecond range, then to the productDateRes observer, which writes the file
 * and calls updateAdapter to reload the list. ExportLocalRecordsTask is a second export path that
 * reads local database rows between the same two timestamp fields.
 */
package obrevia.com.quickrecord.newui.other

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.ExcelFileAdapter
import obrevia.com.quickrecord.application.MyApp
import obrevia.com.quickrecord.databinding.ActivityExportDataBinding
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.bean.count.StatisticRecord
import obrevia.com.quickrecord.greendao.gen.ProductRecordDao
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.util.ExcelUtil
import obrevia.com.quickrecord.util.NewExcelUtil
import obrevia.com.quickrecord.util.RecycleViewDivider
import obrevia.com.quickrecord.util.extension.registerOnClickListener
import java.io.File
import java.util.Calendar

class ExportDataActivity : BaseActivity<ExportDataVM, ActivityExportDataBinding>() {

    /**
     * Set to the picked day's millis by the date picker, then overwritten from the text views when
     * export is pressed. ExportLocalRecordsTask reads both fields as inclusive query bounds.
     */
    private var startTimeStamp: Long = 0
    private var endTimeStamp: Long = 0
    private var progressDialog: ProgressDialog? = null
    private var excelFileAdapter: ExcelFileAdapter? = null
    override fun getContentViewResId(): Int = R.layout.activity_export_data

    override fun onDataBinding() {
        binding.run {

            initToolBar(llTitle, "导出数据")

            tvLedger.text = "账本名称：${UserInfoManager.getUserInfo().defaultLedgerName}"

            srl.setOnRefreshListener {
                updateAdapter()
                srl.isRefreshing = false

            }
            this@ExportDataActivity.registerOnClickListener(tvStartDate, tvEndDate, btnExportExcel) {

                when (it.id) {
                    R.id.btn_export_excel -> {

                        val startTimeStr = tvStartDate.text.toString()
                        val endTimeStr = tvEndDate.text.toString()
                        if (TextUtils.isEmpty(startTimeStr)) {
                            ToastUtils.showLong("请先选择开始时间")
                            return@registerOnClickListener
                        }

                        if (TextUtils.isEmpty(endTimeStr)) {
                            ToastUtils.showLong("请先选择结束时间")
                            return@registerOnClickListener
                        }

                        startTimeStamp = TimeUtils.string2Millis(startTimeStr, "yyyy-MM-dd")
                        // Makes the end day inclusive. Midnight of the end day plus 86,400,000 − 1
                        // ms is the last millisecond of that day, so picking the same day for
                        // start and end covers the whole day.
                        endTimeStamp = TimeUtils.string2Millis(endTimeStr, "yyyy-MM-dd") + 24 * 3600 * 1000 - 1
                        // Because the end was pushed to the end of its day, equal days pass this
                        // check. Only an end day earlier than the start day is rejected.
                        if (endTimeStamp < startTimeStamp) {
                            ToastUtils.showLong("开始时间必须早于结束时间")
                            return@registerOnClickListener
                        }

                        ToastUtils.showShort("导出数据中")
                        viewModel.getLedgerDateStatistic(startTimeStamp, endTimeStamp)
                    }
                    R.id.tv_start_date, R.id.tv_end_date -> {
                        showTimePickerView(it)
                    }
                }
            }
            // Flattens each group's records into one list and writes it with the response's total
            // and count. The label is built from the text views as they are when the result
            // arrives. The write runs on the main thread, between showLoading and dismissLoading.
            viewModel.productDateRes.observe(this@ExportDataActivity) { res ->
                val startTimeStr = tvStartDate.text.toString()
                val endTimeStr = tvEndDate.text.toString()

                val productDateList = arrayListOf<StatisticRecord>()
                res.list.forEach {
                    productDateList.addAll(it.records)
                }


                showLoading()
                NewExcelUtil.writeExcel(res.total, res.count, productDateList, String.format("%s至%s", startTimeStr, endTimeStr))
                dismissLoading()
                ToastUtils.showLong("导出成功")
                updateAdapter()

            }



            // initAdapter must come first, because updateAdapter does nothing while
            // excelFileAdapter is still null.
            initAdapter()
            updateAdapter()
        }
    }

    private fun initAdapter() {
        binding.rvFile.addItemDecoration(RecycleViewDivider(this, RecyclerView.HORIZONTAL, R.drawable.divider_tab_home))
        binding.rvFile.setHasFixedSize(true)
        // Starts empty. updateAdapter fills it with the files found in the export folder.
        excelFileAdapter = ExcelFileAdapter(arrayListOf())
        excelFileAdapter?.addChildClickViewIds(R.id.tv_file_path, R.id.tv_share, R.id.tv_delete)
        excelFileAdapter?.setOnItemChildClickListener ({ adapter, view, position ->
            val file = adapter.data[position] as File
            // A missing file only triggers a toast; the chosen action does not run.
            if (!FileUtils.isFileExists(file)) {
                ToastUtils.showLong("文件获取失败，退出重试")
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.tv_delete -> {
                    // The file is deleted only on the positive button. The list is then re-read
                    // from disk rather than edited in place.
                    showAlertDialog(this, "温馨提示", "确定删除${file.name}吗？", { dialog, _ ->
                        dialog.dismiss()
                        FileUtils.delete(file)
                        updateAdapter()
                    }, { dialog, _ ->
                        dialog.dismiss()
                    })

                }
                R.id.tv_file_path -> {
                    openFile(file)
                }
                R.id.tv_share -> {
                    shareFile(file)
                }
            }
        })
        binding.rvFile.adapter = excelFileAdapter

    }

    private fun updateAdapter() {
        // Reads the same folder the export writes into, under the app-specific external files
        // directory. When the listing is null, the adapter keeps its current list.
        val list = FileUtils.listFilesInDir(File(MyApp.getInstance().getExternalFilesDir(null), "excel"))
        if (list != null) {
            excelFileAdapter?.setNewInstance(list)
        }
    }

    private fun shareFile(file: File) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // From M onward, a content URI from FileProvider is used. Below M, a raw file URI is
        // passed instead.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FileProvider.getUriForFile(
                    this,
                    "obrevia.com.quickrecord.fileprovider",//与清单文件中android:authorities="obrevia.com.quickrecord.fileprovider"的属性一致
                    file)
        } else {
            Uri.fromFile(file)
        }
        // ACTION_SEND carries the file through EXTRA_STREAM. setDataAndType also attaches the same
        // URI and MIME type to the intent.
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "application/vnd.ms-excel"
        intent.setDataAndType(uri, "application/vnd.ms-excel")
        try {
            // The chooser is titled with the file name. Any failure to start it, such as no app
            // taking the intent, is only logged.
            startActivity(Intent.createChooser(intent, file.name))
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    private fun openFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FileProvider.getUriForFile(
                    this,
                    "obrevia.com.quickrecord.fileprovider",//与清单文件中android:authorities="obrevia.com.quickrecord.fileprovider"的属性一致
                    file)
        } else {
            Uri.fromFile(file)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The MIME type lets the system offer spreadsheet viewers. If no app can handle it, the
        // exception below is logged and nothing else happens.
        intent.setDataAndType(uri, "application/vnd.ms-excel")
        try {
            startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    private fun requestPermission() {
        // Offers a jump to the app's system settings page, where the user can grant storage access
        // by hand.
        AlertDialog.Builder(this)
                .setMessage("授予读写权限才能将文件导出到本手机")
                .setPositiveButton("授予权限") { _, _ ->
                    PermissionUtils.launchAppDetailsSettings()
                }
                .setNegativeButton("取消", null)
                .create()
                .show()

    }

    private fun showTimePickerView(view: View) {
        // The picked day is stored as raw millis and shown as yyyy-MM-dd. The stored value is
        // replaced by the parsed text on export anyway.
        val pvTime: TimePickerView = TimePickerBuilder(this) { date, _ ->
            run {

                when (view.id) {
                    R.id.tv_start_date -> {
                        startTimeStamp = date.time
                        binding.tvStartDate.text = TimeUtils.millis2String(date.time, "yyyy-MM-dd")
                    }
                    R.id.tv_end_date -> {

                        endTimeStamp = date.time
                        binding.tvEndDate.text = TimeUtils.millis2String(date.time, "yyyy-MM-dd")
                    }
                }
            }
        }
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
        // The picker opens on the current date, not on any day already chosen.
        pvTime.setDate(Calendar.getInstance())
        pvTime.show()
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread. doInBackground queries and writes
     * off it. onPostExecute closes the dialog and reports the result.
     */
    private inner class ExportLocalRecordsTask : AsyncTask<String?, Void?, Boolean>() {
        override fun onPreExecute() {
            progressDialog = ProgressDialog(this@ExportDataActivity)
            progressDialog?.setMessage("正在导出...")
            progressDialog?.show()
        }

        override fun onPostExecute(success: Boolean) {
            super.onPostExecute(success)

            // The dialog may be null or already closed, for example if it was dismissed by the
            // user.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            if (!success) {
                ToastUtils.showLong("您所选的时间段没有数据")
            } else {
                ToastUtils.showLong("导出成功")
                updateAdapter()
            }
        }

        override fun doInBackground(vararg params: String?): Boolean {
            // Fetches rows whose timestamp lies inside the inclusive range, oldest first.
            val records = GreenDaoManager.getInstance().newSession.productRecordDao.queryBuilder()
                    .where(ProductRecordDao.Properties.TimeStamp.ge(startTimeStamp))
                    .where(ProductRecordDao.Properties.TimeStamp.le(endTimeStamp))
                    .orderAsc(ProductRecordDao.Properties.TimeStamp)
                    .list()

            Log.e("TAG", "records.size()----->" + records.size)
            // An empty range and a failed write both return false, so both show the same "no data"
            // toast.
            if (records.isEmpty()) return false

            try {
                // params[0] is passed straight through to ExcelUtil along with the records.
                ExcelUtil.writeExcel(this@ExportDataActivity, records, params[0])
            } catch (e: Exception) {
                return false
            }
            return true
        }
    }

}
