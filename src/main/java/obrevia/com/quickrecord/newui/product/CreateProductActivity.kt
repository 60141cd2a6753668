/*
 * Form for adding a product type. Both save buttons share one click handler, which checks the name
 * and price and fills in a default unit. It then calls CreateProductVM.saveProduct, and the id of
 * the clicked view decides whether the screen closes after a save.
 */
package obrevia.com.quickrecord.newui.product

import android.text.TextUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.databinding.ActivityCreateProductBinding
import obrevia.com.quickrecord.newbase.BaseActivity
import obrevia.com.quickrecord.util.extension.registerOnClickListener

/**
 * 增加产品
 */
class CreateProductActivity:
    BaseActivity<CreateProductVM, ActivityCreateProductBinding>(){
        override fun getContentViewResId(): Int {
            return R.layout.activity_create_product
        }

        override fun onDataBinding() {
            initToolBar(binding.llTitle,"添加产品类型")
            registerOnClickListener(binding.btnSave, binding.btnSaveAgain){
                //产品类型名称
                val productTypeName = binding.etProductType.text.toString()
                if (productTypeName.isEmpty()){
                    ToastUtils.showShort("产品类型名称不能为空")
                    return@registerOnClickListener
                }
                //单价
                val price = binding.etPrice.text.toString()
                if (TextUtils.isEmpty(price)){
                    ToastUtils.showShort("单价不能为空")
                    return@registerOnClickListener
                }
                //浮点数正则表达式
                if (!RegexUtils.isMatch("^[-\\+]?([0-9]+\\.?)?[0-9]+$", price)){
                    ToastUtils.showLong("请输入正确格式的单价")
                    return@registerOnClickListener
                }
                //单位
                val unit = binding.etUnit.text.toString()
                // isOnlySave is true for any view except btn_save_again, so btnSave closes the
                // screen after saving and btnSaveAgain keeps it open. An empty unit is sent as
                // "个".
                viewModel.saveProduct(productTypeName, price.toDouble(), unit.ifEmpty { "个" },it.id != R.id.btn_save_again)
            }
        }
}
