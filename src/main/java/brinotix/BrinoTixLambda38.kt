package brinotix

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import t0.j_2

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixLambda38 {
    @Composable
    fun Content() {
        val icon = j_2.a(Icons.Default)
        // A null contentDescription makes accessibility services treat this icon as decorative and
        // skip it.
        Icon(
            imageVector = icon,
            contentDescription = null
        )
    }
}
