/*
 * Shows one product passed in the launching intent under the key "product" and lets the user edit
 * its name, price and unit, or delete it. Input is checked here before any call to
 * ProductDetailVM. When the view model fires finishActivity, the screen sets RESULT_OK and closes.
 */
package obrevia.com.quickrecord.newui.product

import android.text.TextUtils

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils

import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.bean.product.ProductRes
import obrevia.com.quickrecord.databinding.ActivityProductDetailBinding
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.util.extension.registerOnClickListener

class ProductDetailActivity : BaseActivity<ProductDetailVM, ActivityProductDetailBinding>() {
    override fun getContentViewResId(): Int = R.layout.activity_product_detail

    override fun onDataBinding() {
        val product = intent.getParcelableExtra<ProductRes>("product")
        // With no product there is nothing to edit, so setup stops after a toast and neither the
        // observer nor the click handlers are registered.
        product ?: run {
            ToastUtils.showShort("数据异常")
            return
        }
        // Registered before any request can start, so both a successful modify and a successful
        // delete reach this observer.
        viewModel.finishActivity.observe(this, Observer {
            setResult(RESULT_OK)
            finish()
        })
        binding.run {
            initToolBar(llTitle, "产品详情")
            etProductType.setText(product.name)
            etProductType.requestFocus()
            KeyboardUtils.showSoftInput(etProductType)
            etPrice.setText(product.price.toString())
            etUnit.setText(product.unit)

            registerOnClickListener(btnModify, btnDelete) {
                when (it.id) {
                    R.id.btn_modify -> {
                        val name = etProductType.text.toString()
                        if (name.isEmpty()) {
                            ToastUtils.showShort("产品类型名称不能为空")
                            return@registerOnClickListener
                        }
                        val price = etPrice.text.toString()
                        if (TextUtils.isEmpty(price)) {
                            ToastUtils.showShort("单价不能为空")
                            return@registerOnClickListener
                        } else if (!RegexUtils.isMatch("^[-\\+]?([0-9]+\\.?)?[0-9]+$", price)) {
                            ToastUtils.showLong("请输入正确格式的单价")
                            return@registerOnClickListener
                        }
                        val unit = etUnit.text.toString()
                        // An empty unit is replaced by a fixed default unit string before sending.
                        viewModel.modifyProduct(product.id, name, price.toDouble(), unit.ifEmpty { "个" })
                    }

                    R.id.btn_delete -> {
                        // Deletion runs only after the user confirms in the dialog, and the dialog
                        // is dismissed before the request is sent.
                        showAlertDialog(
                            this@ProductDetailActivity,
                            "温馨提示",
                            "【${product.name}】删除后不会影响以前的计件记录，只是不会在列表中显示，确定删除【${product.name}】吗？"
                        ) { dialog, _ ->
                            dialog.dismiss()
                            viewModel.deleteProduct(product.id)
                        }
                    }
                }
            }
        }
    }

}
