/*
 * Exports product records from a chosen date range into an Excel file and lists the files already
 * exported, so each can be opened, shared or deleted. A click on the export button reads the two
 * date fields, turns them into a millisecond range and asks for storage permission. Once
 * permission is granted, ExportTask queries the records on a background thread, passes them to
 * ExcelUtil and then refreshes the file list. startTimeStamp and endTimeStamp are shared by the
 * click handler, the date picker and ExportTask. initAdapter must run before updateAdapter,
 * because the adapter stays null until it does.
 */
package obrevia.com.quickrecord.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.ExcelFileAdapter
import obrevia.com.quickrecord.application.MyApp
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.greendao.gen.ProductRecordDao
import obrevia.com.quickrecord.util.ExcelUtil
import obrevia.com.quickrecord.util.RecycleViewDivider
import obrevia.com.quickrecord.util.StatusBarUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class ExportExcelActivity : BaseActivity(), View.OnClickListener {

    /**
     * Bounds of the export range in epoch milliseconds. Just before an export, onClick recomputes
     * both from the field text, and ExportTask then reads them on its worker thread.
     */
    private var startTimeStamp: Long = 0
    private var endTimeStamp: Long = 0

    /**
     * Kept as a field so that onPostExecute can dismiss the dialog that onPreExecute showed.
     */
    private var progressDialog: ProgressDialog? = null

    private var excelFileAdapter: ExcelFileAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this, false)
        setContentView(R.layout.activity_export_excel)
        initToolbar("导出数据")

        findViewById<TextView>(R.id.tv_start_date).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_end_date).setOnClickListener(this)
        findViewById<Button>(R.id.btn_export_excel).setOnClickListener(this)

        initAdapter()
        updateAdapter()
    }

    /**
     * Rereads the "excel" folder under the app's external files directory. It runs at startup,
     * after a successful export and after each delete. If the listing returns null, the adapter
     * keeps its current list.
     */
    private fun updateAdapter() {
        var listFilesInDir = FileUtils.listFilesInDir(File(MyApp.getInstance().getExternalFilesDir(null), "excel"))
        if (listFilesInDir != null) {
            excelFileAdapter?.setNewInstance(listFilesInDir)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_start_date, R.id.tv_end_date -> {
                showTimePickerView(v)
            }
            R.id.btn_export_excel -> {
                val startTime = findViewById<TextView>(R.id.tv_start_date).text.toString()
                val endTime = findViewById<TextView>(R.id.tv_end_date).text.toString()

                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showLong("请先选择开始时间")
                    return
                }
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtils.showLong("请先选择结束时间")
                    return
                }

                // Both dates are parsed at midnight in the formatter's default time zone.
                startTimeStamp = TimeUtils.string2Millis(startTime, SimpleDateFormat("yyyy-MM-dd"))
                // Adding 86,400,000 ms and subtracting 1 moves the end to 23:59:59.999 of the end
                // day, so that whole day is included. If start and end are the same day, the range
                // spans that one full day.
                endTimeStamp = TimeUtils.string2Millis(endTime, SimpleDateFormat("yyyy-MM-dd")) + 24 * 3600 * 1000 - 1

                // Because the end is stretched to the end of its day, this check fails only when
                // the end day falls before the start day.
                if (endTimeStamp < startTimeStamp) {
                    ToastUtils.showLong("开始时间必须早于结束时间")
                    return
                }

                // Only a granted permission starts the export. Both the rationale and a denial
                // show the dialog that sends the user to the settings screen.
                PermissionUtils.permission(PermissionConstants.STORAGE)
                        .rationale { _, _ -> requestPermission() }
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                // A new task is created on each export because an AsyncTask
                                // instance can run only once. The "start至end" label becomes
                                // params[0] for ExcelUtil.
                                ExportTask().execute(String.format("%s至%s", startTime, endTime))
                            }

                            override fun onDenied() {
                                requestPermission()
                            }
                        }).request()
            }
            else -> {}
        }
    }

    private fun initAdapter() {
        val rvExcelFile = findViewById<RecyclerView>(R.id.rv_file)
        rvExcelFile.layoutManager = LinearLayoutManager(mActivity)
        val divider = RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, R.drawable.divider_tab_home)
        rvExcelFile.addItemDecoration(divider)
        rvExcelFile.setHasFixedSize(true)

        excelFileAdapter = ExcelFileAdapter(ArrayList())
        // Only these three child views reach the listener below; clicks on the rest of the item
        // are not handled here.
        excelFileAdapter?.addChildClickViewIds(R.id.tv_file_path, R.id.tv_share, R.id.iv_delete)
        excelFileAdapter?.setOnItemChildClickListener { _, view, position ->
            var file = excelFileAdapter!!.data[position]
            // A missing file gets the message and no action.
            if (!FileUtils.isFileExists(file)) {
                ToastUtils.showLong("文件获取失败，退出重试")
                return@setOnItemChildClickListener
            }

            when (view.id) {
                R.id.tv_file_path -> {
                    openFile(file)
                }
                R.id.tv_share -> {
                    shareFile(file)
                }
                R.id.iv_delete -> {
                    // The file is deleted only after the user confirms, and the list is then
                    // rebuilt from disk.
                    showAlertDialog(mActivity, "温馨提示", "确定删除${file.name}吗？", { dialog, _ ->
                        dialog.dismiss()
                        FileUtils.delete(file)
                        updateAdapter()
                    }, { dialog, _ ->
                        dialog.dismiss()
                    })

                }
                else -> {}
            }
        }
        rvExcelFile.adapter = excelFileAdapter
    }

    /**
     * Hands the file to a chooser with ACTION_SEND. On M and later it uses a content URI from the
     * FileProvider, whose authority must match the provider the app declares; on older versions it
     * uses a plain file URI. Exceptions from starting the chooser are only printed.
     */
    private fun shareFile(file: File) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var path: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            path = FileProvider.getUriForFile(mActivity, "obrevia.com.quickrecord.fileprovider", file)
        } else {
            path = Uri.fromFile(file)
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, path)
        // The read grant lets the receiving app open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        //分享数据类型为 Excel 文件
        shareIntent.type = "application/vnd.ms-excel"
        // setDataAndType sets the data URI and the MIME type together.
        shareIntent.setDataAndType(path, "application/vnd.ms-excel")
        try {
            val intent = Intent.createChooser(shareIntent, file.name)
            mActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the file with ACTION_VIEW and uses the same URI choice as shareFile. If no app can
     * view the type, the exception is caught and printed.
     */
    private fun openFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var path: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            path = FileProvider.getUriForFile(mActivity, "obrevia.com.quickrecord.fileprovider", file)
        } else {
            path = Uri.fromFile(file)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(path, "application/vnd.ms-excel")
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Explains why storage access is needed and offers to open this app's details page in system
     * settings.
     */
    private fun requestPermission() {
        AlertDialog.Builder(mActivity)
                .setMessage("授予读写权限才能将文件导出到本手机")
                .setPositiveButton("授予权限") { _, _ ->
                    PermissionUtils.launchAppDetailsSettings()
                }
                .setNegativeButton("取消", null)
                .create()
                .show()
    }

    /**
     * Opens a picker that shows only year, month and day, preset to the current date. The
     * millisecond value stored here is replaced when export is clicked, because onClick parses the
     * displayed text again.
     */
    private fun showTimePickerView(view: View) {
        //时间选择器
        var pvTime = TimePickerBuilder(this) { date, v ->

            when (view.id) {
                R.id.tv_start_date -> {
                    startTimeStamp = date.time
                    findViewById<TextView>(R.id.tv_start_date).text = TimeUtils.millis2String(date.time, SimpleDateFormat("yyyy-MM-dd"))
                }
                R.id.tv_end_date -> {
                    endTimeStamp = date.time
                    findViewById<TextView>(R.id.tv_end_date).text = TimeUtils.millis2String(date.time, SimpleDateFormat("yyyy-MM-dd"))
                }
            }

        }
                .setType(booleanArrayOf(true, true, true, false, false, false)) //年月日
                .build()
        pvTime.setDate(Calendar.getInstance())
        pvTime.show()
    }

    /**
     * An inner class, so it reads the activity's range fields and mActivity directly.
     */
    private inner class ExportTask : AsyncTask<String, Void, Boolean>() {

        override fun doInBackground(vararg params: String?): Boolean? {
            // Fetches records whose TimeStamp lies between startTimeStamp and endTimeStamp
            // inclusive, sorted from oldest to newest.
            var records = GreenDaoManager.getInstance().newSession.productRecordDao
                    .queryBuilder()
                    .where(ProductRecordDao.Properties.TimeStamp.ge(startTimeStamp))
                    .where(ProductRecordDao.Properties.TimeStamp.le(endTimeStamp))
                    .orderAsc(ProductRecordDao.Properties.TimeStamp)
                    .list()
            Log.e("OkHttp", "records.size()----->" + records.size)
            // An empty range returns false and a write failure null, and onPostExecute shows the
            // no-data or the failure message.
            if (records.isEmpty()) {
                return false
            }
            try {
                // Any exception from writing the workbook counts as a failure.
                ExcelUtil.writeExcel(mActivity, records, params[0]!!)
            } catch (e: Exception) {
                return null
            }
            return true
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog shows before the query
         * starts.
         */
        override fun onPreExecute() {
            progressDialog = ProgressDialog(mActivity)
            progressDialog?.setMessage("正在导出...")
            progressDialog?.show()
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // The isShowing check avoids dismissing a dialog that is already closed.
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }

            // There are three outcomes: null means the write failed, false means no records were
            // found, and true means the file was written.
            if (result == null) {
                ToastUtils.showLong("导出失败")
            } else if (!result) {
                ToastUtils.showLong("您所选的时间段没有数据")
            } else {
                ToastUtils.showLong("导出成功")
                // Refreshes the list only after a successful write, so the new file shows up.
                updateAdapter()
            }
        }
    }
}
