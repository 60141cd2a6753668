package obrevia.com.quickrecord.bean.model

/**
 * 滑块验证码验证返回
 * @property background String
 * @property slider String
 */
data class SliderOptRes(
        val background: String = "",
        val slider: String = "",
        val otpKey: String = "",
        val backgroundWidth: Int = 310,
        val backgroundHeight: Int = 155,
        val sliderWidth: Int = 47,
        val sliderHeight: Int = 155
)
