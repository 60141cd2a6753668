package obrevia.com.quickrecord.newui.record
