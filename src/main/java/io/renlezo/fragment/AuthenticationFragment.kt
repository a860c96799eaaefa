/*
 * Shows one text view asking the user to sign in. MainActivity pushes it when a video that is not
 * available is played.
 */
package io.renlezo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.renlezo.R

/**
 * Stand-in for the sign-in service's screen: it only asks the user to sign in
 */
class AuthenticationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = TextView(inflater.context).apply { setText(R.string.sign_in) }
}
