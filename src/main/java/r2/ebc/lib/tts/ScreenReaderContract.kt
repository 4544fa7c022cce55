package r2.ebc.lib.tts

import android.os.Bundle

import androidx.core.os.bundleOf

import org.readium.r2.shared.publication.Locator

object ScreenReaderContract {

    data class Result(val locator: Locator)

    data class Arguments(val locator: Locator)

    /**
     * The fully qualified class name serves as the request key, so every caller gets the same
     * value.
     */
    private val className: String = ScreenReaderContract::class.java.name

    /**
     * The key that should be used for the screen reader request listener.
     */
    fun getREQUEST_KEY(): String = className

    /**
     * This method creates the arguments to be used in a screen reader fragment request.
     */
    fun createArguments(locator: Locator): Bundle =
        bundleOf(
            "locator" to locator
        )

    /**
     * This method creates the result bundle to be returned by a screen.
     */
    fun createResult(locator: Locator): Bundle =
        bundleOf(
            "locator" to locator
        )

    /**
     * This method parses the arguments from a bundle.
     */
    fun parseArguments(result: Bundle): Arguments {
        // Arguments and result share the "locator" key. A missing or null value throws
        // IllegalArgumentException.
        val locator = result.getParcelable<Locator>("locator")
            ?: throw IllegalArgumentException("Required value was null.")

        return Arguments(locator)
    }

    /**
     * This method parses the result from a bundle.
     */
    fun parseResult(result: Bundle): Result {
        // A missing or null locator throws IllegalArgumentException.
        val locator = result.getParcelable<Locator>("locator")
            ?: throw IllegalArgumentException("Required value was null.")

        return Result(locator)
    }
}
