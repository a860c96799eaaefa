/*
 * Loads the catalogue from a raw JSON resource into the shared Account and shows its channels as a
 * list. Every further screen is pushed as a fragment on the back stack. Tapping a channel opens
 * its ChannelFragment. play either starts the full-screen player or, for a video that is not
 * available, pushes the sign-in screen.
 */
package io.renlezo.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.renlezo.R
import io.renlezo.adapter.ChannelsAdapter
import io.renlezo.common.model.Account
import io.renlezo.common.model.Video
import io.renlezo.fragment.AuthenticationFragment
import io.renlezo.fragment.ChannelFragment

/**
 * Lists the channels; other screens are loaded in place of the list
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The catalogue is parsed anew on every onCreate, and this must run before anything reads
        // Account.instance.
        Account.instance = resources.openRawResource(R.raw.catalogue).reader().use { Gson().fromJson(it, Account::class.java) }
        val channelsRecycler = RecyclerView(this)
        channelsRecycler.layoutManager = LinearLayoutManager(this)
        channelsRecycler.adapter = ChannelsAdapter(Account.instance.channels) { loadFragment(ChannelFragment.with(it!!)) }
        setContentView(channelsRecycler)
        // replace swaps only fragments, so the list stays in the content view underneath. It is
        // hidden while any screen is on the back stack and shown again once back empties it.
        supportFragmentManager.addOnBackStackChangedListener {
            channelsRecycler.visibility = if (supportFragmentManager.backStackEntryCount > 0) View.GONE else View.VISIBLE
        }
    }

    fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun loadAuthenticationFragment() = loadFragment(AuthenticationFragment())

    /** Plays an available video; any other asks the user to sign in */
    fun play(video: Video?) = if (video?.available == true) VideoPlayerActivity.start(this, video) else loadAuthenticationFragment()
}
