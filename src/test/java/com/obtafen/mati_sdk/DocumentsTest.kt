/*
 * Walks the document steps of hosted flows under Robolectric: camera-app and gallery photos, PDFs,
 * US regions, proof of residency, a Brazilian ID's CPF, and refusals. Each flow test checks the
 * screens shown and what StandIn's last verification received. pickInDialog drives the searchable
 * picker dialogs by title, letting time pass around each click. The last three tests each check
 * one piece on its own: the EXIF rotation and downscale helper, the overview adapter's row reuse,
 * and a step's JSON round trip.
 */
package com.obtafen.mati_sdk

import android.Manifest
import android.graphics.Bitmap
import android.media.ExifInterface
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obtafen.mati_sdk.adapters.DocumentsOverviewAdapter
import com.obtafen.mati_sdk.example.AndroidSystem
import com.obtafen.mati_sdk.models.DocumentType
import com.obtafen.mati_sdk.ui.DocumentUpload
import com.obtafen.mati_sdk.ui.common.VerificationSuccessFragment
import com.obtafen.mati_sdk.ui.doc_hint.DocumentHintFragment
import com.obtafen.mati_sdk.ui.document.CpfEntryFragment
import com.obtafen.mati_sdk.ui.document.DocumentCameraFragment
import com.obtafen.mati_sdk.ui.document.ProofOfResidenceHintFragment
import com.obtafen.mati_sdk.ui.document.SelectPorTypeFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.document.DocumentPreviewFragment
import com.obtafen.mati_sdk.ui.document.SelectCountryFragment
import com.obtafen.mati_sdk.ui.document.SelectDocumentFragment
import com.obtafen.mati_sdk.ui.start.StartVerificationFragment
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocumentsTest : HostedFlowTest() {

    private fun <V : View> Fragment.find(id: Int): V = requireView().findViewById(id)

    /** Picks a title in the searchable list the screen opened. */
    private fun Fragment.pickInDialog(title: String) {
        // Lets the dialog finish showing before it is looked up.
        AndroidSystem.passTime(100)
        // The picker is a dialog fragment in the child manager under the tag TAG; the cast fails
        // if something else is there.
        val dialog = childFragmentManager.findFragmentByTag("TAG") as DialogFragment
        val list = dialog.dialog!!.findViewById<ListView>(R.id.listItems)
        // Takes the first row whose item equals the title; first throws if none matches, so a
        // misspelled title fails here.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == title }
        // performItemClick fires the list's item listener as a real tap would, using a row view
        // from the adapter itself.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        // Gives the choice time to reach the screen before the caller reads it.
        AndroidSystem.passTime(100)
    }

    private fun upload(preview: DocumentPreviewFragment) = tap(preview.find(R.id.uploadIv))

    @Test
    fun withoutCameraXThePassportIsTakenByTheCameraAppAndMayBeRetaken() {
        // Camera permission is granted ahead, so the camera screen needs no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        startFlow("flow-passport")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        tap(screen<DocumentHintFragment>().find(R.id.action_primary))
        screen<DocumentCameraFragment>()
        // The first photo comes from the camera app, then is discarded with retry.
        answerAsCameraApp(photo())
        tap(screen<DocumentPreviewFragment>().find(R.id.retryIv))
        // The camera screen's own gallery takes a PDF as the photo of its first page.
        pickFromGallery(screen<DocumentCameraFragment>(), pdf(a4 = true), R.id.action_gallery)
        upload(screen<DocumentPreviewFragment>())
        screen<VerificationSuccessFragment>()
        val upload = StandIn.lastVerification.uploads.single()
        // Even from a PDF, the upload's content type is image/jpeg.
        assertEquals(listOf("passport", "image/jpeg"), listOf(upload.getString("documentType"), upload.getString("contentType")))
    }

    @Test
    fun aSingleFileCustomDocumentSendsThePdfAsItIsAndMayBeSkipped() {
        startFlow("flow-custom")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        val hint = screen<DocumentHintFragment>()
        // The hint hides its primary button, so the file comes from the gallery here.
        assertEquals(View.GONE, hint.find<View>(R.id.action_primary).visibility)
        pickFromGallery(hint, pdf())
        upload(screen<DocumentPreviewFragment>())
        screen<VerificationSuccessFragment>()
        val upload = StandIn.lastVerification.uploads.single()
        // pageId multi and a size equal to terms.pdf's byte length, so the file went up
        // unconverted.
        assertEquals(listOf("custom-document", "multi", File("stubs/data/terms.pdf").length().toInt()),
            listOf(upload.getString("part"), upload.getString("pageId"), upload.getInt("size")))

        // A second flow in the same test, after tearDown, covers the skip.
        tearDown()
        startFlow("flow-custom")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        tap(screen<DocumentHintFragment>().find(R.id.skip_tv))
        screen<VerificationSuccessFragment>()
        // StandIn records a skipped input with the error code input.skipped.
        assertEquals("input.skipped", StandIn.lastVerification.inputs.getValue("custom-document-photo").getJSONObject("error").getString("code"))
    }

    @Test
    fun aTwoSidedDocumentOfAUsStateGoesFromTheGalleryToTheNextStep() {
        startFlow("flow-documents")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        val select = screen<SelectDocumentFragment>()
        tap(select.find(R.id.selected_country_tv_select_document_frag))
        select.pickInDialog("United States")
        val rows = select.find<android.view.ViewGroup>(R.id.docs_container_ll_select_document_frag)
        // Row 1 is the second document in the container; choosing it leads to the region screen.
        tap(rows.getChildAt(1))
        val country = screen<SelectCountryFragment>()
        tap(country.find(R.id.selected_region_tv_select_country_frag))
        country.pickInDialog("Texas")
        tap(country.find(R.id.action_primary))

        val front = screen<DocumentHintFragment>()
        // The chosen state shows as its abbreviation after the country.
        assertEquals("United States, TX", front.find<TextView>(R.id.inner_title_tv_document_hint_frag_country).text)
        pickFromGallery(front, photo())
        upload(screen<DocumentPreviewFragment>())
        // The back side gets a new hint fragment; the predicate waits past the front one.
        val back = screen<DocumentHintFragment> { it !== front }
        assertEquals("Back side", back.find<TextView>(R.id.inner_title_tv_document_hint_frag_docside).text)
        pickFromGallery(back, photo())
        upload(screen<DocumentPreviewFragment>())
        screen<VerificationSuccessFragment>()
        val pages = StandIn.lastVerification.uploads.map { it.getString("pageId") to it.getString("region") }
        // Both pages were uploaded in order, each tagged with the region.
        assertEquals(listOf("front" to "TX", "back" to "TX"), pages)
    }

    @Test
    fun aProofOfResidencyTakesItsTypeThenItsHint() {
        startFlow("flow-por")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        val type = screen<SelectPorTypeFragment>()
        // Position 1 in the spinner is the type whose hint reads as a bank statement.
        type.find<Spinner>(R.id.por_options_sp).setSelection(1)
        tap(type.find(R.id.action_primary))
        val hint = screen<ProofOfResidenceHintFragment>()
        assertEquals("A bank statement", hint.find<TextView>(R.id.second_hint_tv).text)
        pickFromGallery(hint, pdf())
        upload(screen<DocumentPreviewFragment>())
        screen<VerificationSuccessFragment>()
        assertEquals("proof-of-residency", StandIn.lastVerification.uploads.single().getString("documentType"))
    }

    @Test
    fun theBackOfABrazilianIdAsksForAValidCpfOrAConfirmedSkip() {
        startFlow("flow-br-id")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        val front = screen<DocumentHintFragment>()
        pickFromGallery(front, photo())
        upload(screen<DocumentPreviewFragment>())
        pickFromGallery(screen<DocumentHintFragment> { it !== front }, photo())
        upload(screen<DocumentPreviewFragment>())

        val cpf = screen<CpfEntryFragment>()
        val button = cpf.find<TextView>(R.id.btnSkipSubmit)
        assertEquals("I don't have a CPF", button.text)
        // With the fields empty, the button offers to skip, and tapping it opens a confirmation
        // dialog.
        tap(button)
        val dialog = ShadowDialog.getLatestDialog()
        tap(dialog.findViewById(R.id.ivClose))
        // Closing the dialog only dismisses it; the CPF screen stays.
        assertFalse(dialog.isShowing)
        val digits = listOf(R.id.et1, R.id.et2, R.id.et3, R.id.et4).map { cpf.find<EditText>(it) }
        // Splits an 11-digit number over the four fields by 0..2, 3..5, 6..8 and 9..10, e.g. 111,
        // 444, 777 and 35.
        fun enter(number: String) = digits.zip(listOf(0..2, 3..5, 6..8, 9..10)).forEach { (field, range) -> field.setText(number.substring(range)) }
        // Differs from the valid number only in its last digit, so its check fails, the error
        // shows and the button is disabled.
        enter("11144477736")
        assertTrue(cpf.find<View>(R.id.textError).isShown)
        assertFalse(button.isEnabled)
        // A valid number turns the button into Submit.
        enter("11144477735")
        assertEquals("Submit", button.text)
        tap(button)
        screen<VerificationSuccessFragment>()
        // The number is sent formatted, 111.444.777-35, as an overridden taxpayerNumber field on
        // the last upload.
        assertEquals("""{"taxpayerNumber":"111.444.777-35"}""", StandIn.lastVerification.uploads.last().getString("overriddenFields"))
    }

    @Test
    fun aRefusedPhotoShowsTheErrorForItsCodeAndMayBeRetried() {
        startFlow("flow-passport")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        pickFromGallery(screen<DocumentHintFragment>(), photo(blank = true))
        upload(screen<DocumentPreviewFragment>())
        val error = screen<BaseErrorFragment>()
        assertEquals("No document found", error.find<TextView>(R.id.label_title_error).text)
        // Try again returns to the preview, whose retry goes back to the hint.
        tap(error.find(R.id.action_primary))
        tap(screen<DocumentPreviewFragment>().find(R.id.retryIv))
        pickFromGallery(screen<DocumentHintFragment>(), photo())
        upload(screen<DocumentPreviewFragment>())
        screen<VerificationSuccessFragment>()
    }

    @Test
    fun anExifRotatedPhotoIsTurnedAndScaledDown() {
        // 1200x900 turned 90 degrees is 900x1200; the result, 600x800, keeps that shape at two
        // thirds of the size.
        val turned = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).rotateAndScaleDown(ExifInterface.ORIENTATION_ROTATE_90)
        assertEquals(listOf(600, 800), listOf(turned.width, turned.height))
    }

    @Test
    fun theDocumentsOverviewShowsEachGroupOnceWithItsOwnDocuments() {
        val adapter = DocumentsOverviewAdapter()
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // The holder is made before any data, using row 0's view type.
        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.setData(listOf(listOf(DocumentType.PASSPORT, DocumentType.NATIONAL_ID, DocumentType.DRIVING_LICENSE)))
        adapter.onBindViewHolder(row, 0)
        // The same holder is rebound with one document, as a recycled row would be.
        adapter.setData(listOf(listOf(DocumentType.PASSPORT)))
        assertEquals(1, adapter.itemCount)
        adapter.onBindViewHolder(row, 0)
        // Only label_1 stays visible; label_2, label_3 and label_or_1 are hidden after the rebind.
        assertEquals(listOf(true, false, false, false), listOf(R.id.label_1, R.id.label_2, R.id.label_3, R.id.label_or_1).map { row.itemView.findViewById<View>(it).isVisible })
    }

    @Test
    fun aDocumentStepReadsBackWhatItWrote() {
        // Two types and index 1; the copy read back from its JSON must equal it.
        val step = DocumentUpload(listOf(DocumentType.PASSPORT, DocumentType.NATIONAL_ID), 1)
        assertEquals(step, DocumentUpload.fromJson(JSONObject(step.toJson())))
    }
}
