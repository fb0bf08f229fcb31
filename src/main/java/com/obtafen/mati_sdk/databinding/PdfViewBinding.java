/*
 * Binds the pdf_view layout into a caller-supplied parent: inflate adds the layout's views
 * straight into parent and binds parent itself. As a result, getRoot returns that parent rather
 * than a view of its own.
 */
package com.obtafen.mati_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.mati_sdk.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class PdfViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PDFView pdfView;

  private PdfViewBinding(@NonNull View rootView, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // There is no inflate overload without a parent, and a null parent is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.pdf_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PdfViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast can fail here; only the PDFView lookup can.
      return new PdfViewBinding(rootView, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
