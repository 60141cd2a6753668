/*
 * writeExcel opens the target file through excelFile and writes the TITLES row at row 0, then one
 * row per record below it. It then writes and closes the workbook. Every cell, numbers included,
 * goes in as a text label through addRow.
 */
package obrevia.com.quickrecord.util;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import obrevia.com.quickrecord.greendao.entity.ProductRecord;

/**
 * Writes records as an .xls workbook into the app's external files folder "excel", named after
 * the given name (an existing file of that name is replaced).
 */
public class ExcelUtil {
    private static final String[] TITLES = {"日期", "产品类型", "单价", "数量", "金额", "备注"};

    public static void writeExcel(Context context, List<ProductRecord> records, String name) throws Exception {
        WritableWorkbook workbook = Workbook.createWorkbook(excelFile(context, name));
        try {
            WritableSheet sheet = workbook.createSheet(name, 0);
            // The cast passes TITLES as the varargs array itself, one cell per title.
            addRow(sheet, 0, (Object[]) TITLES);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            for (int i = 0; i < records.size(); i++) {
                ProductRecord r = records.get(i);
                // Uses row i + 1 because row 0 holds the titles, so the first record lands in row
                // 1; the column order must match TITLES.
                addRow(sheet, i + 1, format.format(new Date(r.getTimeStamp())), r.getProductType(),
                        r.getProductPrice(), r.getProductNum(), r.getMoney(), r.getNote());
            }
            workbook.write();
        } finally {
            // Runs even when writing fails, so the workbook is always closed.
            workbook.close();
        }
    }

    static File excelFile(Context context, String name) {
        File dir = new File(context.getExternalFilesDir(null), "excel");
        // Fails only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        return new File(dir, name + ".xls");
    }

    static void addRow(WritableSheet sheet, int row, Object... cells) throws Exception {
        for (int col = 0; col < cells.length; col++) {
            // A null cell becomes an empty string rather than the text "null".
            sheet.addCell(new Label(col, row, cells[col] == null ? "" : String.valueOf(cells[col])));
        }
    }
}
