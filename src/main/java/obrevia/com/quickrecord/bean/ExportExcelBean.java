/*
 * Holds a start and an end date as longs, plus a file path and a file name.
 */
package obrevia.com.quickrecord.bean;

public class ExportExcelBean {
    private long startDate;
    private long endDate;
    private String filePath;
    private String fileName;
}
