/*
 * Defines three message types, Request, Response and Config, each with a nested builder, on the
 * zzeeo and zzeep base classes. Request holds an int version, a nested Config and a zzedv payload.
 * Response holds a nested Config called settings and an int count, and Config holds only an int
 * level. Each type sends creation, merging, field parsing and parser lookup through one dispatch
 * method, a(int, Object, Object). Its a(zzeeh) writes the fields that differ from their defaults,
 * and d() computes that encoded size once and caches it. A static DEFAULT_INSTANCE per class seeds
 * builders, backs parseFrom and stands in for an unset Config.
 */
package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Has no members of its own; it only groups the three message classes.
 */
public final class MessageTypes
{

    /**
     * Its three fields are numbered 1 to 3 on the wire and are package-private, so RequestBuilder
     * writes them directly.
     */
    public static final class Request extends zzeeo
        implements zzefl
    {

        /**
         * Hands DEFAULT_INSTANCE and the bytes to the static zzeeo.a and casts the result back, so
         * a zzefc from decoding reaches the caller.
         */
        public static Request parseFrom(zzedv bytes)
            throws zzefc
        {
            return (Request)zzeeo.a(DEFAULT_INSTANCE, bytes);
        }

        public static RequestBuilder newBuilder()
        {
            zzeeo defaultInstance = DEFAULT_INSTANCE;
            // The final cast only holds if a(zzeew.f, ...) on the default instance yields a
            // RequestBuilder; otherwise it throws ClassCastException.
            zzeep builder = (zzeep)defaultInstance.a(zzeew.f, null, null);
            // Seeds the new builder with the default instance before it is handed out.
            builder.a(defaultInstance);
            return (RequestBuilder)builder;
        }

        /**
         * Returns 0 when the version was never set or was cleared, and the writer treats 0 as
         * unset.
         */
        public final int getVersion()
        {
            return version;
        }

        /**
         * Chooses a case through ProtoSwitchMap.switchIndex[method - 1], so the table, not the raw
         * number, picks the branch. A method of 0 or less indexes outside the array, and a mapped
         * value with no case throws UnsupportedOperationException.
         */
        @Override
        protected final Object a(int method, Object param, Object extra)
        {
            Object result = this;
            switch (ProtoSwitchMap.switchIndex[method - 1])
            {
            case 1:
                // A fresh Request built by the private constructor, so its payload starts at
                // zzedv.a.
                result = new Request();
                break;

            case 2:
                result = DEFAULT_INSTANCE;
                break;

            case 3:
                result = null;
                break;

            case 4:
                // Uses the package-level constructor because the no-argument one is private.
                result = new RequestBuilder((byte)0);
                break;

            case 5:
                {
                    // merge the other message into this one
                    zzeex merger = (zzeex)param;
                    Request other = (Request)extra;
                    // A scalar counts as present only when non-zero, so this version 0 and another
                    // version 7 reach merger.a as (false, 0, true, 7).
                    version = merger.a(version != 0, version, other.version != 0, other.version);
                    // A nested Config is passed without presence flags; null marks it absent.
                    config = (Config)merger.a(config, other.config);
                    // Payload presence is reference inequality with zzedv.a, the value the
                    // constructor assigns, whereas the writer tests payload.b().
                    payload = merger.a(payload != zzedv.a, payload, other.payload != zzedv.a, other.payload);
                    break;
                }

            case 6:
                {
                    // read fields from the input until the end tag
                    zzeee input = (zzeee)param;
                    zzeek registry = (zzeek)extra;
                    boolean done = false;
                    // Loops until tag 0 is read or input.b(tag) returns false.
                    while (!done)
                    {
                        try
                        {
                            int tag = input.a();
                            switch (tag)
                            {
                            case 0: // '\0'
                                done = true;
                                break;

                            // Each tag pairs with the field number the writer uses: 8 = 1*8 + 0
                            // for version, 18 = 2*8 + 2 for config, 26 = 3*8 + 2 for payload.
                            case 8: // '\b'
                                version = input.b();
                                break;

                            case 18: // '\022'
                                Config.ConfigBuilder configbuilder;
                                // When a config was already read, a builder is first seeded with
                                // it so that the next occurrence is combined through that builder.
                                if (config != null)
                                {
                                    zzeeo current = config;
                                    zzeep builder = (zzeep)current.a(zzeew.f, null, null);
                                    builder.a(current);
                                    configbuilder = (Config.ConfigBuilder)builder;
                                } else
                                {
                                    configbuilder = null;
                                }
                                // Reads the nested Config using Config's default instance as the
                                // template, together with the registry.
                                config = (Config)input.a(Config.getDefaultInstance(), registry);
                                // On a first occurrence the parsed Config is stored as read. On a
                                // later one it is passed to the seeded builder, and the builder's
                                // d() result becomes the field.
                                if (configbuilder != null)
                                {
                                    configbuilder.a(config);
                                    config = (Config)configbuilder.d();
                                }
                                break;

                            case 26: // '\032'
                                payload = input.d();
                                break;

                            default:
                                // An unrecognized tag goes to input.b. A false result ends the
                                // loop and keeps the fields read so far.
                                if (!input.b(tag))
                                {
                                    done = true;
                                }
                                break;
                            }
                        }
                        catch (zzefc e)
                        {
                            // The checked zzefc leaves as an unchecked RuntimeException, after
                            // e.a(this) is called with this message.
                            throw new RuntimeException(e.a(this));
                        }
                        catch (IOException e)
                        {
                            // A plain IOException is first turned into a zzefc with the same
                            // message, so both failures leave the same way.
                            throw new RuntimeException((new zzefc(e.getMessage())).a(this));
                        }
                    }
                }
                // falls through: parsing returns the default instance

            case 7:
                result = DEFAULT_INSTANCE;
                break;

            case 8:
                // Double-checked locking on the volatile PARSER field creates at most one parser
                // per class. The unlocked read skips the lock once it exists.
                if (PARSER == null)
                {
                    synchronized (Request.class)
                    {
                        if (PARSER == null)
                        {
                            PARSER = new zzeeq(DEFAULT_INSTANCE);
                        }
                    }
                }
                result = PARSER;
                break;

            default:
                throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Writes fields in ascending number and only when they differ from their defaults. d()
         * must count exactly the same fields or the cached size will disagree with the bytes
         * written.
         */
        @Override
        public final void a(zzeeh output)
            throws IOException
        {
            // A version of 0 is not written, so it encodes the same as a never-set version.
            if (version != 0)
            {
                output.b(1, version);
            }
            if (config != null)
            {
                Config value;
                if (config == null)
                {
                    value = Config.getDefaultInstance();
                } else
                {
                    value = config;
                }
                output.a(2, value);
            }
            // The payload is skipped whenever payload.b() is true.
            if (!payload.b())
            {
                output.a(3, payload);
            }
        }

        /**
         * Never returns null: an unset config yields Config.getDefaultInstance().
         */
        public final Config getConfig()
        {
            Config value;
            if (config == null)
            {
                value = Config.getDefaultInstance();
            } else
            {
                value = config;
            }
            return value;
        }

        public final zzedv getPayload()
        {
            return payload;
        }

        /**
         * Caches the size in the inherited field c, where -1 means not yet computed. Example:
         * version 5, no config and a payload whose b() is true gives zzeeh.c(1, 5). That value is
         * stored in c and returned directly on later calls.
         */
        @Override
        public final int d()
        {
            int i = c;
            if (i == -1)
            {
                i = 0;
                if (version != 0)
                {
                    // This is the first term, so it is assigned rather than added.
                    i = zzeeh.c(1, version) + 0;
                }
                if (config != null)
                {
                    Config value;
                    if (config == null)
                    {
                        value = Config.getDefaultInstance();
                    } else
                    {
                        value = config;
                    }
                    i += zzeeh.b(2, value);
                }
                if (!payload.b())
                {
                    i += zzeeh.b(3, payload);
                }
                c = i;
            }
            return i;
        }

        int version;
        Config config;
        zzedv payload;
        /**
         * Volatile so that the parser published inside the lock is seen fully built by threads
         * that skip the lock.
         */
        private static volatile zzefn PARSER;
        static final Request DEFAULT_INSTANCE;

        /**
         * Runs once at class load, so DEFAULT_INSTANCE exists before parseFrom, newBuilder or a
         * builder constructor can use it.
         */
        static 
        {
            DEFAULT_INSTANCE = new Request();
            DEFAULT_INSTANCE.a(zzeew.d, null, null);
            DEFAULT_INSTANCE.b.b();
        }

        private Request()
        {
            // The payload starts non-null, and setPayload rejects null, so payload.b() in the
            // writer and in d() always has an object to call.
            payload = zzedv.a;
        }

        /**
         * Each setter calls c() first, then writes into the Request held in the inherited field a.
         */
        public static final class RequestBuilder extends zzeep
            implements zzefl
        {

            /**
             * Setting 0 makes the version count as unset for both the writer and merging.
             */
            public final RequestBuilder clearVersion()
            {
                c();
                ((Request)a).version = 0;
                return this;
            }

            public final RequestBuilder setConfig(Config value)
            {
                // c() runs before the null check, so a rejected null still goes through c().
                c();
                if (value != null)
                {
                    ((Request)a).config = value;
                    return this;
                } else
                {
                    throw new NullPointerException();
                }
            }

            public final RequestBuilder setPayload(zzedv bytes)
            {
                c();
                if (bytes != null)
                {
                    ((Request)a).payload = bytes;
                    return this;
                } else
                {
                    throw new NullPointerException();
                }
            }

            private RequestBuilder()
            {
                // Starts from Request.DEFAULT_INSTANCE through the zzeep constructor.
                super(Request.DEFAULT_INSTANCE);
            }

            /**
             * Ignores its argument; the distinct signature lets case 4 of a(...) create a builder
             * while the no-argument constructor stays private.
             */
            RequestBuilder(byte unused)
            {
                this();
            }
        }
    }

    /**
     * Holds settings as field 1 and count as field 2, both private.
     */
    public static final class Response extends zzeeo
        implements zzefl
    {

        /**
         * Decodes through the static zzeeo.a with Response's own default instance.
         */
        public static Response parseFrom(zzedv bytes)
            throws zzefc
        {
            return (Response)zzeeo.a(DEFAULT_INSTANCE, bytes);
        }

        /**
         * Never returns null: unset settings yield Config.getDefaultInstance().
         */
        public final Config getSettings()
        {
            Config value;
            if (settings == null)
            {
                value = Config.getDefaultInstance();
            } else
            {
                value = settings;
            }
            return value;
        }

        /**
         * Uses the same dispatch scheme and case numbering as Request.a(...).
         */
        @Override
        protected final Object a(int method, Object param, Object extra)
        {
            Object result = this;
            switch (ProtoSwitchMap.switchIndex[method - 1])
            {
            case 1:
                result = new Response();
                break;

            case 2:
                result = DEFAULT_INSTANCE;
                break;

            case 3:
                result = null;
                break;

            case 4:
                result = new ResponseBuilder((byte)0);
                break;

            case 5:
                {
                    // merge the other message into this one
                    zzeex merger = (zzeex)param;
                    Response other = (Response)extra;
                    // Settings merge like Request's config, with null meaning absent.
                    settings = (Config)merger.a(settings, other.settings);
                    // As with Request's version, a count of 0 counts as absent.
                    count = merger.a(count != 0, count, other.count != 0, other.count);
                    break;
                }

            case 6:
                {
                    // read fields from the input until the end tag
                    zzeee input = (zzeee)param;
                    zzeek registry = (zzeek)extra;
                    boolean done = false;
                    while (!done)
                    {
                        try
                        {
                            int tag = input.a();
                            switch (tag)
                            {
                            case 0: // '\0'
                                done = true;
                                break;

                            // Tag 10 = 1*8 + 2 carries settings, and tag 16 = 2*8 + 0 carries
                            // count.
                            case 10: // '\n'
                                Config.ConfigBuilder configbuilder;
                                if (settings != null)
                                {
                                    zzeeo current = settings;
                                    zzeep builder = (zzeep)current.a(zzeew.f, null, null);
                                    builder.a(current);
                                    configbuilder = (Config.ConfigBuilder)builder;
                                } else
                                {
                                    configbuilder = null;
                                }
                                // A repeated settings field goes through a builder seeded with the
                                // earlier value, just as Request's config does.
                                settings = (Config)input.a(Config.getDefaultInstance(), registry);
                                if (configbuilder != null)
                                {
                                    configbuilder.a(settings);
                                    settings = (Config)configbuilder.d();
                                }
                                break;

                            case 16: // '\020'
                                count = input.b();
                                break;

                            default:
                                // Unknown tags go to input.b; false stops parsing with the fields
                                // read so far.
                                if (!input.b(tag))
                                {
                                    done = true;
                                }
                                break;
                            }
                        }
                        catch (zzefc e)
                        {
                            throw new RuntimeException(e.a(this));
                        }
                        catch (IOException e)
                        {
                            throw new RuntimeException((new zzefc(e.getMessage())).a(this));
                        }
                    }
                }
                // falls through: parsing returns the default instance

            case 7:
                result = DEFAULT_INSTANCE;
                break;

            case 8:
                // Locks on Response.class, separately from the Request and Config parsers.
                if (PARSER == null)
                {
                    synchronized (Response.class)
                    {
                        if (PARSER == null)
                        {
                            PARSER = new zzeeq(DEFAULT_INSTANCE);
                        }
                    }
                }
                result = PARSER;
                break;

            default:
                throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Writes settings before count, and each only when set or non-zero.
         */
        @Override
        public final void a(zzeeh output)
            throws IOException
        {
            if (settings != null)
            {
                Config config;
                if (settings == null)
                {
                    config = Config.getDefaultInstance();
                } else
                {
                    config = settings;
                }
                output.a(1, config);
            }
            if (count != 0)
            {
                output.b(2, count);
            }
        }

        public final int getCount()
        {
            return count;
        }

        /**
         * Example: settings unset and count 3 gives 0 + zzeeh.c(2, 3), cached in c.
         */
        @Override
        public final int d()
        {
            int i = c;
            if (i == -1)
            {
                i = 0;
                if (settings != null)
                {
                    Config config;
                    if (settings == null)
                    {
                        config = Config.getDefaultInstance();
                    } else
                    {
                        config = settings;
                    }
                    // This is the first term, so it is assigned rather than added.
                    i = zzeeh.b(1, config) + 0;
                }
                if (count != 0)
                {
                    i += zzeeh.c(2, count);
                }
                c = i;
            }
            return i;
        }

        private Config settings;
        private int count;
        private static volatile zzefn PARSER;
        static final Response DEFAULT_INSTANCE;

        static 
        {
            DEFAULT_INSTANCE = new Response();
            DEFAULT_INSTANCE.a(zzeew.d, null, null);
            DEFAULT_INSTANCE.b.b();
        }

        /**
         * settings starts null and count 0, so a new Response writes nothing.
         */
        private Response()
        {
        }

        /**
         * Has only constructors and starts from Response.DEFAULT_INSTANCE.
         */
        public static final class ResponseBuilder extends zzeep
            implements zzefl
        {

            private ResponseBuilder()
            {
                super(Response.DEFAULT_INSTANCE);
            }

            ResponseBuilder(byte unused)
            {
                // The byte argument is ignored; this is how case 4 of a(...) reaches the private
                // constructor.
                this();
            }
        }
    }

    /**
     * Holds a single int, level, as field 1, and serves as the nested type in Request and
     * Response.
     */
    public static final class Config extends zzeeo
        implements zzefl
    {

        /**
         * Request and Response return this in place of a null config or settings, so the first
         * such call triggers Config's static initializer.
         */
        public static Config getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        public final int getLevel()
        {
            return level;
        }

        /**
         * Same dispatch scheme as the other two types; its parse case never reads the registry
         * argument because Config has no nested fields.
         */
        @Override
        protected final Object a(int method, Object param, Object extra)
        {
            Object result = this;
            switch (ProtoSwitchMap.switchIndex[method - 1])
            {
            case 1:
                result = new Config();
                break;

            case 2:
                result = DEFAULT_INSTANCE;
                break;

            case 3:
                result = null;
                break;

            case 4:
                result = new ConfigBuilder((byte)0);
                break;

            case 5:
                {
                    // merge the other message into this one
                    zzeex merger = (zzeex)param;
                    Config other = (Config)extra;
                    // A level of 0 counts as absent when merging.
                    level = merger.a(level != 0, level, other.level != 0, other.level);
                    break;
                }

            case 6:
                {
                    // read fields from the input until the end tag
                    zzeee input = (zzeee)param;
                    boolean done = false;
                    // Reads until tag 0, or until input.b(tag) rejects an unknown tag.
                    while (!done)
                    {
                        try
                        {
                            int tag = input.a();
                            switch (tag)
                            {
                            case 0: // '\0'
                                done = true;
                                break;

                            // Tag 8 = 1*8 + 0 carries level, the only field the writer emits.
                            case 8: // '\b'
                                level = input.b();
                                break;

                            default:
                                if (!input.b(tag))
                                {
                                    done = true;
                                }
                                break;
                            }
                        }
                        catch (zzefc e)
                        {
                            throw new RuntimeException(e.a(this));
                        }
                        catch (IOException e)
                        {
                            throw new RuntimeException((new zzefc(e.getMessage())).a(this));
                        }
                    }
                }
                // falls through: parsing returns the default instance

            case 7:
                result = DEFAULT_INSTANCE;
                break;

            case 8:
                if (PARSER == null)
                {
                    // Locks on Config.class, so Config's parser is created independently of the
                    // other two.
                    synchronized (Config.class)
                    {
                        if (PARSER == null)
                        {
                            PARSER = new zzeeq(DEFAULT_INSTANCE);
                        }
                    }
                }
                result = PARSER;
                break;

            default:
                throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Writes nothing when level is 0, so an all-default Config encodes to zero bytes.
         */
        @Override
        public final void a(zzeeh output)
            throws IOException
        {
            if (level != 0)
            {
                output.b(1, level);
            }
        }

        /**
         * Example: level 0 leaves i at 0, and c becomes 0, so later calls skip the check. A
         * non-zero level stores zzeeh.c(1, level).
         */
        @Override
        public final int d()
        {
            int i = c;
            if (i == -1)
            {
                i = 0;
                if (level != 0)
                {
                    i = zzeeh.c(1, level) + 0;
                }
                c = i;
            }
            return i;
        }

        private int level;
        private static volatile zzefn PARSER;
        static final Config DEFAULT_INSTANCE;

        /**
         * Builds the default instance that getDefaultInstance returns and that every ConfigBuilder
         * starts from.
         */
        static 
        {
            DEFAULT_INSTANCE = new Config();
            DEFAULT_INSTANCE.a(zzeew.d, null, null);
            DEFAULT_INSTANCE.b.b();
        }

        private Config()
        {
        }

        /**
         * Request and Response create one of these while parsing when a Config field appears again
         * after an earlier value.
         */
        public static final class ConfigBuilder extends zzeep
            implements zzefl
        {

            private ConfigBuilder()
            {
                super(Config.DEFAULT_INSTANCE);
            }

            /**
             * Ignores its argument and calls the private constructor, so case 4 of Config.a(...)
             * can create a builder.
             */
            ConfigBuilder(byte unused)
            {
                this();
            }
        }
    }

}
