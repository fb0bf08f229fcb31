/*
 * Runs the phone and e-mail ownership steps from the host's button against StandIn, typing into
 * fields and tapping as a user would, then waits through AndroidSystem for the screen or error
 * each action should bring. The codes StandIn issued are read back from StandIn.lastVerification.
 * A wrong code is always whichever of "0000" and "1111" differs from the issued one, so the wrong
 * try never matches by chance. Countdown values are checked only against a pattern, never as one
 * exact time.
 */
package com.obtafen.mati_sdk

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.mati_sdk.example.AndroidSystem
import com.obtafen.mati_sdk.ui.common.VerificationSuccessFragment
import com.obtafen.mati_sdk.ui.email.email_submission.EmailSubmissionFragment
import com.obtafen.mati_sdk.ui.email.email_validation.EmailVerificationFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.phonevalidation.AttemptsExhaustedFragment
import com.obtafen.mati_sdk.ui.phonevalidation.PhoneInputFragment
import com.obtafen.mati_sdk.ui.phonevalidation.SelectPhoneCodeFragment
import com.obtafen.mati_sdk.ui.phonevalidation.SmsInputFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PhoneAndEmailTest : HostedFlowTest() {

    /**
     * Looks a view up in the fragment's own view, so requireView fails if the fragment has none
     * yet.
     */
    private fun <V : View> Fragment.find(id: Int): V = requireView().findViewById(id)

    /**
     * The text is set and then 100 ms pass, so the field's listeners can act before the next
     * check.
     */
    private fun type(field: EditText, text: String) {
        field.setText(text)
        AndroidSystem.passTime(100)
    }

    /**
     * tap lets 1.5 s pass first, so the send comes a moment after the typing.
     */
    private fun send(phone: PhoneInputFragment, number: String) {
        type(phone.find(R.id.phoneEdit), number)
        tap(phone.find(R.id.action_primary))
    }

    /**
     * "12" is too short and must give the number's error. Mexico is then searched for among the
     * dialing codes and its first row chosen. The field must show the "+52 " prefix, trailing
     * space included, before the full number is sent.
     */
    @Test
    fun aPhoneNumberForTheChosenDialingCodeIsConfirmedWithTheSmsCode() {
        val phone = firstStep<PhoneInputFragment>("flow-phone")
        assertFalse("resend before any code was sent", phone.find<View>(R.id.action_secondary).isShown)
        send(phone, "12")
        AndroidSystem.waitUntil(what = "the number's error") { phone.find<TextView>(R.id.errorTxt).isShown }
        assertEquals("The phone number is not valid", phone.find<TextView>(R.id.errorTxt).text)

        tap(phone.find(R.id.countryCodeTxt))
        val codes = screen<SelectPhoneCodeFragment>()
        codes.find<SearchView>(R.id.search).setQuery("Mexico", false)
        AndroidSystem.passTime(100)
        val rows = codes.find<RecyclerView>(R.id.recycler_view)
        tap(rows.getChildAt(0))
        val again = screen<PhoneInputFragment>()
        assertEquals("+52 ", again.find<TextView>(R.id.phoneCodeTxt).text)
        send(again, "5512345678")

        val sms = screen<SmsInputFragment>()
        val code = sms.find<EditText>(R.id.pass_code)
        // Whatever code StandIn issued, this one differs from it: an issued "0000" gives "1111",
        // and anything else gives "0000".
        type(code, if (StandIn.lastVerification.smsCode == "0000") "1111" else "0000")
        AndroidSystem.waitUntil(what = "the code's error") { sms.find<TextView>(R.id.errorTxt).isShown }
        assertEquals("The code is incorrect", sms.find<TextView>(R.id.errorTxt).text)
        tap(code)
        type(code, StandIn.lastVerification.smsCode!!)
        screen<VerificationSuccessFragment>()
    }

    /**
     * After the first send, the SMS screen shows a countdown between 00:00 and 01:59, and so does
     * the phone screen after going back and typing the same number. Three more numbers follow. The
     * first two still reach the SMS screen; the last, the fourth send, opens the
     * attempts-exhausted screen, whose button ends the SDK with RESULT_CANCELED.
     */
    @Test
    fun aSentNumberWaitsAMinuteForItsResendAndTheFourthSendExhaustsTheAttempts() {
        // A zone with a half-hour offset (UTC+5:30), under which the timer texts must still match;
        // tearDown restores the JVM default.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        val phone = firstStep<PhoneInputFragment>("flow-phone")
        send(phone, "5512345678")
        val sms = screen<SmsInputFragment>()
        val smsTimer = sms.find<TextView>(R.id.resendTimerTxt)
        AndroidSystem.waitUntil(what = "the countdown") { smsTimer.isShown }
        assertTrue(smsTimer.text.toString(), smsTimer.text.matches(Regex("Resend code 0[01]:\\d\\d")))
        activity.onBackPressedDispatcher.onBackPressed()
        type(screen<PhoneInputFragment>().find(R.id.phoneEdit), "5512345678")
        val timer = screen<PhoneInputFragment>().find<TextView>(R.id.resendTimerTxt)
        assertTrue(timer.text.toString(), timer.isShown && timer.text.matches(Regex("Resend code 0[01]:\\d\\d")))
        for (number in listOf("5512345679", "5512345670", "5512345671")) {
            send(screen<PhoneInputFragment>(), number)
            if (number != "5512345671") {
                screen<SmsInputFragment>()
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
        tap(screen<AttemptsExhaustedFragment>().find(R.id.action_primary))
        assertEquals(Activity.RESULT_CANCELED, hostResult())
    }

    private fun submit(screen: EmailSubmissionFragment, email: String) {
        type(screen.find(R.id.emailEt), email)
        tap(screen.find(R.id.action_primary))
    }

    /**
     * Same choice as for the SMS code: never equal to the issued e-mail code.
     */
    private fun wrongCode() = if (StandIn.lastVerification.emailCode == "0000") "1111" else "0000"

    @Test
    fun anEmailAddressCheckedHereIsConfirmedWithTheIssuedCode() {
        val email = firstStep<EmailSubmissionFragment>("flow-email")
        submit(email, "someone@")
        AndroidSystem.waitUntil(what = "the address's error") { email.find<TextView>(R.id.invalid_email_error_tv).isShown }
        assertEquals("Please check the email address and try again.", email.find<TextView>(R.id.invalid_email_error_tv).text)
        // The malformed address never reached StandIn, so no e-mail was sent.
        assertEquals(0, StandIn.lastVerification.emailSends)
        submit(email, "someone@example.com")
        // Back on the address screen, the resend cool-down counts down.
        tap(screen<EmailVerificationFragment>().let { activity.findViewById(R.id.image_back) })
        val again = screen<EmailSubmissionFragment>()
        val coolDown = again.find<TextView>(R.id.resend_info_tv)
        // The cool-down text must end in a comma and a time under one minute.
        assertTrue(coolDown.text.toString(), coolDown.isShown && coolDown.text.matches(Regex(".*, 00:[0-5]\\d")))
        tap(again.find(R.id.action_primary))
        val code = screen<EmailVerificationFragment>()
        val field = code.find<EditText>(R.id.pass_code)
        type(field, wrongCode())
        AndroidSystem.waitUntil(what = "the code's error") { code.find<TextView>(R.id.error_tv).isShown }
        assertEquals("Please check the code and try again.", code.find<TextView>(R.id.error_tv).text)
        tap(field)
        type(field, StandIn.lastVerification.emailCode!!)
        screen<VerificationSuccessFragment>()
    }

    @Test
    fun tooManyWrongCodesWaitForTheResendAfterItsCoolDown() {
        submit(firstStep<EmailSubmissionFragment>("flow-email"), "someone@example.com")
        val code = screen<EmailVerificationFragment>()
        val field = code.find<EditText>(R.id.pass_code)
        val error = code.find<TextView>(R.id.error_tv)
        // The first wrong code goes into the fresh field. The second and third are typed after
        // tapping the field again, and each waits for the error to show.
        repeat(3) {
            if (it > 0) tap(field)
            type(field, wrongCode())
            AndroidSystem.waitUntil(what = "the code's error") { error.isShown }
        }
        assertEquals("You entered a wrong code too many times.", error.text)
        assertFalse(field.isEnabled)
        val resend = code.find<TextView>(R.id.resend_tv)
        assertTrue(resend.text.toString(), resend.text.matches(Regex("Resend code in \\d+ s")))
        // The cool-down runs on the clock: half a minute.
        AndroidSystem.waitUntil(40_000, "the cool-down") { resend.text == "Resend code" }
        tap(resend)
        // Both the second e-mail send and the re-enabled field are awaited, so the right code is
        // typed only once the field can take it.
        AndroidSystem.waitUntil(what = "the new code") { StandIn.lastVerification.emailSends == 2 && field.isEnabled }
        type(field, StandIn.lastVerification.emailCode!!)
        screen<VerificationSuccessFragment>()
    }
}
