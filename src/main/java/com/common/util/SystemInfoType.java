/*
 * The three device facts that SystemInfoHelper can report.
 */
package com.common.util;

public enum SystemInfoType {
    DEVICE_HARDWARE_MODEL,
    DEVICE_NUMBER_OF_PROCESSORS,
    DEVICE_TOTAL_MEMORY
}
