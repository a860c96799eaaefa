/*
 * Robolectric tests that launch MainActivity from the package's launcher intent and drive it the
 * way a user would, checking the screens built from the bundled catalogue. Helpers find the top
 * fragment, look up views inside it or inside list items, tap and let the main looper run, and
 * flatten visible text for comparison.
 */
package io.renlezo

import android.graphics.Rect
import android.os.Looper.getMainLooper
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import io.renlezo.R.id.*
import io.renlezo.activity.*
import io.renlezo.common.model.Video
import io.renlezo.fragment.AuthenticationFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val main = buildActivity(MainActivity::class.java,
        getApplication().packageManager.getLaunchIntentForPackage("io.renlezo")).setup().get()
    /**
     * The content view's first child is the channel RecyclerView that MainActivity set as its
     * content.
     */
    private val channels = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * The last added fragment is the screen currently on top.
     */
    private fun fragment() = main.supportFragmentManager.fragments.last()
    private fun view(id: Int, root: View = fragment().requireView()) = root.findViewById<View>(id)
    /**
     * Throws if the row at that position has not been laid out.
     */
    private fun item(position: Int, list: View) = (list as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    private fun video(position: Int) = item(position, view(channelVideosRecycler))
    private fun tag(position: Int) = item(position, view(channelTagsRecycler))
    /**
     * Idling the main looper runs transactions posted by commit, so the new screen exists before
     * the test reads it.
     */
    private fun tap(view: View) = view.performClick().also { shadowOf(getMainLooper()).idle() }
    private fun open(position: Int) = tap(item(position, channels))

    /** The texts shown, hidden ones left out */
    private fun texts(view: View = fragment().requireView()): String = when {
        !view.isShown -> ""
        view is TextView -> view.text.toString() + "|"
        view is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun startListsTheChannels() = assertEquals("Nature|3|2|City|0|", texts(channels))

    @Test
    fun channelScreenShowsTheChannelAndBackReturnsToTheList() {
        open(0)
        assertEquals("Nature|3 videos|2 new|Trailer|Wild places.|Topics|Birds|Ocean|Dawn|2:05|New|Deep sea|51:01|Gulls|9:58|New|", texts())
        assertFalse(channels.isShown)
        main.onBackPressed()
        shadowOf(getMainLooper()).idle()
        assertTrue(channels.isShown)
        open(1)
        assertEquals("City|0 videos|Streets.|", texts())
    }

    @Test
    fun videoItemShowsTheVideo() {
        open(0)
        val marks = listOf(video(0), video(1)).flatMap {
            listOf((view(videoProgress, it) as ProgressBar).progress, view(videoAction, it).isActivated, view(videoFavorite, it).isShown)
        }
        assertEquals(listOf(40, true, true, 0, false, false), marks)
    }

    @Test
    fun tagFiltersTheVideosAndOnlyOneTagIsActive() {
        open(0)
        // Tapping the first tag leaves two of the three videos. Tapping the second tag moves the
        // filter to it and deactivates the first, and tapping the active tag again brings back all
        // three.
        tap(tag(0))
        assertEquals("Nature|2 videos|2 new|Trailer|Wild places.|Topics|Birds|Ocean|Dawn|2:05|New|Gulls|9:58|New|", texts())
        tap(tag(1))
        assertEquals("Deep sea|51:01|Gulls|9:58|New|", texts(view(channelVideosRecycler)))
        assertEquals(listOf(false, true), listOf(tag(0).isActivated, tag(1).isActivated))
        tap(tag(1))
        assertEquals("3 videos|", texts(view(channelVideoCount)))
    }

    @Test
    fun trailerPlaysInThePlayer() {
        open(0)
        tap(view(trailerAction))
        // Builds the player from the intent MainActivity actually started, so the video's
        // parcelable round trip is part of the check.
        val player = buildActivity(VideoPlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val videoView = player.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals("http://localhost/trailer.mp4", shadowOf(videoView as VideoView).videoPath)
    }

    @Test
    fun videoOpensItsScreenWhereItsActionFollowsTheSameRule() {
        open(0)
        tap(video(1))
        assertEquals("Nature|Deep sea|51:01|", texts())
        tap(view(videoAction))
        assertTrue(fragment() is AuthenticationFragment)
    }

    @Test
    fun videoActionPlaysAnAvailableVideoAndAsksToSignInForAnother() {
        open(0)
        tap(view(videoAction, video(0)))
        assertEquals("Dawn", shadowOf(main).nextStartedActivity.getParcelableExtra<Video>("video")?.title)
        tap(view(videoAction, video(1)))
        assertTrue(fragment() is AuthenticationFragment)
    }

    @Test
    fun spaceItemDecorationSpacesOnlyBetweenItems() {
        open(0)
        val offsets = listOf(video(0), video(1), video(2), tag(0), tag(1)).map {
            val list = it.parent as RecyclerView
            Rect().apply { list.getItemDecorationAt(0).getItemOffsets(this, it, list, RecyclerView.State()) }
        }
        // Videos sit in a grid where item 1 gets only left space and item 2 only top space, as
        // with two columns and space 4. Tags form a horizontal row spaced by 8.
        assertEquals(listOf(Rect(), Rect(4, 0, 0, 0), Rect(0, 4, 0, 0), Rect(), Rect(8, 0, 0, 0)), offsets)
    }
}
