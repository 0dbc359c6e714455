/*
 * Builds the HTTP and Retrofit stack behind the Api interface through factory functions on the
 * companion object. The logging interceptor from provideHttpClient and the two header interceptors
 * go into provideApiConfig to make the OkHttpClient. provideRetrofit combines that client with a
 * base URL and the shared Json instance, and provideApi then creates the Api from the resulting
 * Retrofit.
 */
package api

import app.util2.AppLogger
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

interface NetworkModule {
    companion object Providers {
        /**
         * Shared by every converter built here. Unknown keys are skipped, lenient mode accepts
         * non-strict JSON, and coerceInputValues puts the property default in place of a null for
         * a non-null field that has a default.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
            coerceInputValues = true
        }

        fun provideApi(retrofit: Retrofit): Api {
            return retrofit.create(Api::class.java)
        }

        fun provideApiConfig(
            loggingInterceptor: HttpLoggingInterceptor,
            authenticationInterceptor: AuthenticationInterceptor,
            userAgentInterceptor: UserAgentInterceptor
        ): OkHttpClient {
            // Application interceptors run in the order added. Authentication and User-Agent are
            // applied before logging.
            return OkHttpClient.Builder()
                .addInterceptor(authenticationInterceptor)
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(loggingInterceptor)
                .build()
        }

        fun provideHttpClient(): HttpLoggingInterceptor {
            return HttpLoggingInterceptor(AppLogger::verbose)
                .apply {
                    // BASIC logs only the request line and the response status through
                    // AppLogger.verbose, without headers or bodies.
                    level = HttpLoggingInterceptor.Level.BASIC
                }
        }

        @OptIn(ExperimentalSerializationApi::class)
        fun provideRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
            val contentType = "application/json; charset=UTF-8".toMediaType()
            val converterFactory = json.asConverterFactory(contentType)

            // validateEagerly makes retrofit.create in provideApi check every Api method against
            // the adapter and converter at once, so a bad declaration fails there instead of on
            // its first call.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(ErrorHandlingCallAdapter.Factory)
                .addConverterFactory(converterFactory)
                .validateEagerly(true)
                .build()
        }
    }
}
