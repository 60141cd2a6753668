/*
 * Exports statistic records to an .xls workbook with jxl: a title row, one row per record in list
 * order, then a totals row from sums the caller passes in. ExcelUtil gives the file path and
 * writes each row, and DataConvertUtils formats every numeric cell first.
 */
package obrevia.com.quickrecord.util;

import com.blankj.utilcode.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import obrevia.com.quickrecord.bean.count.StatisticRecord;

/**
 * Writes a ledger's records of a period, with a closing totals row, as an .xls file in the same
 * folder as ExcelUtil.
 */
public class NewExcelUtil {
    private static final String[] TITLES = {"日期", "成员", "产品", "单价", "数量", "单位", "金额", "备注"};

    /**
     * total and count are not recomputed from records: count goes under the quantity title and
     * total under the amount title of the last row.
     */
    public static void writeExcel(double total, double count, List<StatisticRecord> records, String name) throws Exception {
        WritableWorkbook workbook = Workbook.createWorkbook(ExcelUtil.excelFile(Utils.getApp(), name));
        try {
            WritableSheet sheet = workbook.createSheet(name, 0);
            ExcelUtil.addRow(sheet, 0, (Object[]) TITLES);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Row 0 holds the titles, so an empty list puts the totals row at row 1.
            int row = 1;
            for (StatisticRecord r : records) {
                ExcelUtil.addRow(sheet, row++, format.format(new Date(r.getDate())), r.getNickname(), r.getName(),
                        DataConvertUtils.formatNumber(r.getPrice()), DataConvertUtils.formatNumber(r.getAmount()),
                        r.getUnit(), DataConvertUtils.formatNumber(r.getTotal()), r.getDescription());
            }
            ExcelUtil.addRow(sheet, row, "合计", "", "", "", DataConvertUtils.formatNumber(count), "",
                    DataConvertUtils.formatNumber(total), "");
            workbook.write();
        } finally {
            workbook.close();
        }
    }
}
