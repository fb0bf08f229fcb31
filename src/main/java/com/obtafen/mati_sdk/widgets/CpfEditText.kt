/*
 * Splits a CPF entry across four EditTexts, moves focus between them as digits are typed or
 * erased, and publishes an Empty, NotComplete or Filled state through a StateFlow. Every text
 * change in any field runs updateState, which counts digits across all four fields. Only when that
 * count reaches 11 does it check for all-identical digits and verify both check digits, toggling
 * the error label and field backgrounds to match. getText joins the four fields with dots and a
 * dash.
 */
package com.obtafen.mati_sdk.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.CpfEditTextBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CpfEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CpfEditTextBinding
    private var editTextsList: ArrayList<EditText>

    private val _state = MutableStateFlow<State>(State.Empty)
    val state : StateFlow<State> = _state

    /**
     * Separators are added even when fields are empty, so an empty widget yields "..-".
     */
    fun getText() = buildString {
        append(binding.et1.text)
        append('.')
        append(binding.et2.text)
        append('.')
        append(binding.et3.text)
        append('-')
        append(binding.et4.text)
    }

    sealed class State {
        object Empty : State()
        object NotComplete : State()
        object Filled : State()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.cpf_edit_text, this, true)
        binding = CpfEditTextBinding.bind(this)
        editTextsList = arrayListOf(binding.et1, binding.et2, binding.et3, binding.et4)

        // Each field jumps forward when full and back when emptied; the first has no previous
        // field and the last no next one.
        configureJumps(binding.et1, binding.et2)
        configureJumps(binding.et2, binding.et3, binding.et1)
        configureJumps(binding.et3, binding.et4, binding.et2)
        configureJumps(binding.et4, null, binding.et3)
    }

    private fun configureJumps(etFrom: EditText, etTo: EditText? = null, etBefore: EditText? = null, maxDigits: Int = 3) {
        etFrom.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                when {
                    // Filling a field takes priority: reaching maxDigits moves focus forward
                    // before the empty check is considered.
                    s?.length == maxDigits -> etTo?.requestFocus()
                    s?.isEmpty() == true -> etBefore?.requestFocus()
                }

                updateState()
            }
        })
    }

    private fun updateState() {
        val enteredCpfDigitsCount = editTextsList.sumOf { it.text.length }

        _state.value = when (enteredCpfDigitsCount) {
            0 -> {
                hideError()
                State.Empty
            }
            // An 11-digit entry that fails validation is reported as NotComplete with the error
            // shown, never Filled.
            CpfEditText.CPF_NUMBER_LENGTH -> if (isDummyData() || !isValidCPFNumber()) {
                showError()
                State.NotComplete
            }
            else {
                hideError()
                State.Filled
            }
            else -> {
                hideError()
                State.NotComplete
            }
        }
    }

    /**
     * Assumes updateState has confirmed exactly 11 characters, since indexes 0 to 10 are read.
     */
    private fun isValidCPFNumber(): Boolean {

        val cpfArray = ArrayList<Int>()

        editTextsList
            .forEach {
                it.text.toString()
                    .toCharArray()
                    .forEach { digit ->
                        cpfArray.add(digit.toString().toInt())
                    }
            }

        // Valide 1 digit
        var sum : Int = 0
        var rev : Int = 0

        // Only the value left in rev after the last pass is used; a remainder of 10 maps to 0,
        // e.g. sum 1 gives 10 % 11 = 10, so rev is 0.
        for (i in 0 .. 8){
            sum += (cpfArray[i] * (10-i))
            rev = 0
            if ((sum * 10) % 11 <= 9){
                rev = (sum * 10) % 11
            }
        }

        if (rev != cpfArray[9]) return false

        sum = 0

        // Second check digit weights the first ten digits 11 down to 2, including the verified
        // first check digit.
        for (i in 0 .. 9){
            sum += (cpfArray[i] * (11-i))
            rev = 0
            if ((sum * 10) % 11 <= 9){
                rev = (sum * 10) % 11
            }
        }

        return rev == cpfArray[10]
    }

    /**
     * Repeated-digit entries such as 11111111111 pass both checksums, so they are rejected
     * separately.
     */
    private fun isDummyData(): Boolean = editTextsList
        .flatMap { it.text.toString().toCharArray().asIterable() }
        .toHashSet()
        .size == 1

    private fun showError() {
        binding.textError.visibility = View.VISIBLE

        editTextsList.forEach {
            it.background = ContextCompat.getDrawable(binding.et1.context, R.drawable.bg_et_cpf_error)
        }
    }

    private fun hideError() {
        binding.textError.visibility = View.INVISIBLE

        editTextsList.forEach {
            it.background = ContextCompat.getDrawable(binding.et1.context, R.drawable.bg_et_cpf_normal)
        }
    }

    companion object {
        /**
         * Total digit count across the four fields that triggers validation.
         */
        const val CPF_NUMBER_LENGTH : Int = 11
    }
}
