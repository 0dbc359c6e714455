/*
 * Composable wrappers that host View-based cards inside Compose through AndroidView. Three of them
 * create a card view and, on each update, give it a radius of 16dp converted to pixels plus its
 * view model. The gallery inflates a RecyclerView layout whose adapter maps clicks to onClick by
 * position. The note card inflates a data-binding layout and binds NoteViewModel on update. Update
 * lambdas run after creation and again on recomposition, so they re-apply state that create also
 * set.
 */
package app.ui.carddetails

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.databinding.DataBindingUtil
import com.alviRel.haystack.widget.ActionCardView
import com.alviRel.haystack.widget.CarouselCardView
import com.alviRel.haystack.widget.HaystackCardView
import app.ui.binding.CardRecyclerBinding
import app.ui.binding.SearchBarBinding

@Composable
fun scanInfoCard(
    viewModel: CardScansViewModel,
    modifier: Modifier = Modifier
) {
    // The current density converts 16dp to pixels, e.g. 48f at density 3.
    val radius = with(LocalDensity.current) { 16.dp.toPx() }
    val create: (Context) -> CarouselCardView = { context -> CarouselCardView(context) }
    val update: (CarouselCardView) -> Unit = { view ->
        view.setRadius(radius)
        view.setViewModel(viewModel)
    }
    AndroidView(create, modifier, update)
}

@Composable
fun verifyInfoCard(
    viewModel: CardDetailsDialogViewModel,
    modifier: Modifier = Modifier
) {
    val radius = with(LocalDensity.current) { 16.dp.toPx() }
    val create: (Context) -> ActionCardView = { context -> ActionCardView(context) }
    val update: (ActionCardView) -> Unit = { view ->
        view.setRadius(radius)
        view.setViewModel(viewModel)
    }
    AndroidView(create, modifier, update)
}

@Composable
fun forwardToCompanyCard(
    viewModel: ForwardToCompanyViewModel,
    modifier: Modifier = Modifier
) {
    val radius = with(LocalDensity.current) { 16.dp.toPx() }
    val create: (Context) -> HaystackCardView = { context -> HaystackCardView(context) }
    val update: (HaystackCardView) -> Unit = { view ->
        view.setRadius(radius)
        view.setViewModel(viewModel)
    }
    AndroidView(create, modifier, update)
}

@Composable
fun galleryCard(
    images: List<String>,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    AndroidView(
        { context: Context ->
            val binding = CardRecyclerBinding.inflate(LayoutInflater.from(context))
            val recyclerView = binding.recyclerView
            // The click listener ignores the second argument and forwards only the position.
            val adapter = GalleryAdapter { position, _ -> onClick(position) }
            adapter.items = images
            recyclerView.adapter = adapter
            binding.rootView
        },
        modifier.testTag("now_card_gallery"),
        { view ->
            val binding = CardRecyclerBinding.bind(view)
            // Reuses the adapter built in create, so images changing across recompositions replace
            // its items instead of rebuilding the list.
            val adapter = binding.recyclerView.adapter as GalleryAdapter
            adapter.items = images
        }
    )
}

@Composable
fun noteNowCard(viewModel: NoteViewModel, modifier: Modifier = Modifier) {
    AndroidView(
        { context: Context ->
            SearchBarBinding.inflate(LayoutInflater.from(context)).root
        },
        modifier,
        { view ->
            val binding = DataBindingUtil.getBinding<SearchBarBinding>(view)!!
            binding.setViewModel(viewModel)
        }
    )
}
