// Stand-in for OneWay's close kinds (mobi.oneway.export.enums.OnewayAdCloseType).
package mobi.oneway.export.enums;

public enum OnewayAdCloseType { COMPLETED, SKIPPED, ERROR }
