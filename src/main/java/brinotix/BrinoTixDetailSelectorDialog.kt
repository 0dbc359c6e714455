/*
 * Builds a fixed list of two CategoryColumnFull records and passes it to the haystack
 * DetailSelectorDialog, together with a close lambda and an item-selection lambda. The list is a
 * plain local val, not remembered state, so it is rebuilt on every composition of Content.
 */
package brinotix

import androidx.compose.runtime.Composable
import app.model.CategoryColumnFull
import com.alviRel.haystack.ui.edit.DetailSelectorDialog
import kotlin.collections.listOf

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixDetailSelectorDialog {
    @Composable
    fun Content() {
        // The two entries differ only in id, title, position and network, which are 1 in the first
        // entry and 2 in the second. Both use the same iconUrl, every nullable timestamp, account
        // and storage field is null, and every flag is false.
        val items: List<CategoryColumnFull> = listOf<CategoryColumnFull>(
            CategoryColumnFull(
                id = 1L,
                createdAt = null,
                modifiedAt = null,
                accountUuid = null,
                iconUrl = "https://example.com/icon.png",
                title = "Title 1",
                lastContent = null,
                lastContentModifiedAt = null,
                position = 1,
                iconStorageUuid = null,
                deleteInProgress = false,
                deleteIncomplete = false,
                deleted = false,
                network = 1,
                scanUuidRequired = false,
                copyUuidRequired = false,
                makeMasterRequired = false
            ),
            CategoryColumnFull(
                id = 2L,
                createdAt = null,
                modifiedAt = null,
                accountUuid = null,
                iconUrl = "https://example.com/icon.png",
                title = "Title 2",
                lastContent = null,
                lastContentModifiedAt = null,
                position = 2,
                iconStorageUuid = null,
                deleteInProgress = false,
                deleteIncomplete = false,
                deleted = false,
                network = 2,
                scanUuidRequired = false,
                copyUuidRequired = false,
                makeMasterRequired = false
            )
        )
        // The arguments are passed by name, so onClose and onItemSelected cannot be swapped, even
        // though both are lambdas.
        DetailSelectorDialog(
            items = items,
            onClose = {
                // Handle dialog close
            },
            onItemSelected = {
                // Handle item selection
            }
        )
    }
}
