/*
 * Shows the contact layout under a toolbar titled 联系我们, after calling StatusBarUtil with false
 * before the content view is set.
 */
package obrevia.com.quickrecord.ui.activity

import android.os.Bundle
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.base.BaseActivity
import obrevia.com.quickrecord.util.StatusBarUtil

/**
 * 联系开发者
 */
class ContactMeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this, false)
        setContentView(R.layout.activity_contact_me)
        initToolbar("联系我们")
    }
}
