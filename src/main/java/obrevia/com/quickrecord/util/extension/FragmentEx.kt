/*
 * Extensions that let a fragment inflate layouts, add child fragments, start activities with an
 * optional login gate, and attach one click handler to several views.
 */
package obrevia.com.quickrecord.util.extension

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newui.login.LoginActivity

/**
 * fragment扩展方法
 */

/**
 * layoutInflater
 */
fun Fragment.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, null)

/**
 * 添加子fragment到fragment
 * fragment 子fragment
 * tag 子fragment标签
 */
fun Fragment.addFragmentToActivity(fragment: Fragment, tag: String) {
    // Uses the child manager so the added fragment belongs to this fragment; committing while
    // allowing state loss lets the add go through even after state has been saved.
    childFragmentManager.beginTransaction().apply {
        add(fragment, tag)
        commitAllowingStateLoss()
    }
}

/**
 * 启动新的Activity(需要登陆)
 */
fun Fragment.startActivity(cls : Class<*>,needLogin:Boolean = false) {
    // With needLogin set and no logged-in user, the login screen opens instead and cls is not
    // started.
    if(needLogin){
        if(UserInfoManager.isLogin()){
            startActivity(Intent(context, cls))
        }else{
            startActivity(Intent(context,LoginActivity::class.java))
        }
    }else{
        startActivity(Intent(context, cls))
    }
}

/**
 * 启动新的Activity(无参数)
 */
fun Fragment.startActivity(cls : Class<*>) {
    startActivity(Intent(context, cls))
}

/**
 * 启动新的Activity(请求返回码)
 */
fun Fragment.startActivityForResult(cls : Class<*>,requestCode:Int) {
    startActivityForResult(Intent(context, cls),requestCode)
}

/**
 * 注册view的单击事件
 */
fun Fragment.registerOnClickListener(views: Array<View>, action: (View) -> Unit) {
    views.forEach {
        it.setOnClickListener { view ->
            action(view)
        }
    }
}
