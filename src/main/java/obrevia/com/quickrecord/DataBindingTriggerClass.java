package obrevia.com.quickrecord;

/**
 * Class for loading dynamically created data binding instance
 *  queried by the data binding library. They are triggers to instruct them
 *  to be included in compilation. This file is auto-generated; do not modify.
 */
public class DataBindingTriggerClass {
}
