package com.syreno.manager;

public final class R {

    private R() {
    }

    public static final class color {
        public static int backgroundElevated = 0x7f05001d;
        public static int textPrimary = 0x7f05030c;
        public static int textSecondary = 0x7f05030d;
        public static int cardStroke = 0x7f05002c;
        public static int chipStroke = 0x7f050031;
        public static int mutedSurface = 0x7f0502ee;
        public static int mutedSurfaceAlt = 0x7f0502ef;
        public static int primaryAccent = 0x7f0502f2;
        public static int primaryAccentVariant = 0x7f0502f3;
        public static int primaryDeep = 0x7f0502f4;
        public static int infoBlue = 0x7f050062;
        public static int successGreen = 0x7f050305;
        public static int warningAmber = 0x7f050310;
        public static int shieldGradientStart = 0x7f050304;
        public static int shieldGradientEnd = 0x7f050303;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_card = 0x7f07007a;
        public static int bg_chip = 0x7f07007b;
        public static int bg_dialog_surface = 0x7f07007c;
        public static int bg_screen_gradient = 0x7f07007d;
        public static int bg_screen_gradient_top = 0x7f07007e;
        public static int bg_spinner = 0x7f07007f;
        public static int bg_spinner_dropdown = 0x7f070080;
        public static int bg_toggle_active = 0x7f070081;
        public static int bg_toggle_inactive = 0x7f070082;
        public static int status_dot_pending = 0x7f0700fc;
        public static int status_dot_uploaded = 0x7f0700fd;
        public static int ic_launcher_background = 0x7f0700a1;
        public static int ic_launcher_foreground = 0x7f0700a2;
        public static int ic_call = 0x7f070093;
        public static int ic_edit = 0x7f07009d;
        public static int ic_delete = 0x7f07009c;
        public static int ic_filter = 0x7f07009f;
        public static int ic_arrow_back = 0x7f070090;
        public static int ic_arrow_right = 0x7f070092;
        public static int ic_lock = 0x7f0700a3;
        public static int ic_eye = 0x7f07009e;
        public static int ic_offline = 0x7f0700ab;
        public static int ic_search = 0x7f0700ad;
        public static int ic_profile = 0x7f0700ac;
        public static int ic_settings = 0x7f0700af;
        public static int ic_share = 0x7f0700b0;
        public static int ic_shield = 0x7f0700b1;
        public static int ic_whatsapp = 0x7f0700b2;
        public static int app_logo = 0x7f070077;
        public static int lead_logo_mark = 0x7f0700b3;

        private drawable() {
        }
    }

    public static final class font {
        public static int urbanist_regular = 0x7f080000;
        public static int urbanist_semibold = 0x7f080001;

        private font() {
        }
    }

    public static final class style {
        public static int Theme_LeadCaller = 0x7f110227;
        public static int Widget_LeadCaller_PrimaryButton = 0x7f11033a;
        public static int Widget_LeadCaller_TextInputLayout = 0x7f11033b;

        private style() {
        }
    }

    public static final class id {
        public static int addCallerButton = 0x7f090047;
        public static int appName = 0x7f090051;
        public static int assignButton = 0x7f090054;
        public static int backButton = 0x7f09005a;
        public static int blockButton = 0x7f090060;
        public static int callAssignee = 0x7f090069;
        public static int callButton = 0x7f09006a;
        public static int callNote = 0x7f09006c;
        public static int callNumberTitle = 0x7f09006d;
        public static int callReceivedAt = 0x7f09006e;
        public static int callStatus = 0x7f09006f;
        public static int callTime = 0x7f090070;
        public static int callerActiveCheckbox = 0x7f090071;
        public static int callerCard = 0x7f090072;
        public static int callerFilterSpinner = 0x7f090073;
        public static int callerName = 0x7f090074;
        public static int callerNameInput = 0x7f090075;
        public static int callerPhone = 0x7f090076;
        public static int callerPhoneInput = 0x7f090077;
        public static int callerSpinner = 0x7f090078;
        public static int callerStatus = 0x7f090079;
        public static int callerSummary = 0x7f09007a;
        public static int callersRecycler = 0x7f09007b;
        public static int callsRecycler = 0x7f09007c;
        public static int codeInput = 0x7f090090;
        public static int codeLayout = 0x7f090091;
        public static int confirmInput = 0x7f090094;
        public static int confirmLayout = 0x7f090095;
        public static int contentScroll = 0x7f09009b;
        public static int dashboardLoading = 0x7f0900a6;
        public static int detailLoading = 0x7f0900b3;
        public static int downloadDialsplitButton = 0x7f0900bc;
        public static int downloadLeadflowButton = 0x7f0900bd;
        public static int downloadManagerButton = 0x7f0900be;
        public static int downloadsSubtitle = 0x7f0900bf;
        public static int editCallerButton = 0x7f0900ce;
        public static int emailInput = 0x7f0900d2;
        public static int emailLayout = 0x7f0900d3;
        public static int emptyState = 0x7f0900d5;
        public static int exportButton = 0x7f0900dd;
        public static int filterBar = 0x7f0900e3;
        public static int filterButton = 0x7f0900e4;
        public static int filterInfo = 0x7f0900e5;
        public static int filterPanel = 0x7f0900e6;
        public static int filterSummary = 0x7f0900e7;
        public static int followUpToggle = 0x7f0900f0;
        public static int followUpValue = 0x7f0900f1;
        public static int forgotPasswordButton = 0x7f0900f3;
        public static int formCard = 0x7f0900f4;
        public static int headerLabel = 0x7f090100;
        public static int headerSubtitle = 0x7f090101;
        public static int headerTitle = 0x7f090102;
        public static int loading = 0x7f090125;
        public static int loadingIndicator = 0x7f090126;
        public static int logActor = 0x7f090127;
        public static int logNote = 0x7f090128;
        public static int logStatus = 0x7f090129;
        public static int logWhen = 0x7f09012a;
        public static int loginButton = 0x7f09012b;
        public static int loginHeadline = 0x7f09012c;
        public static int loginLink = 0x7f09012d;
        public static int loginSubtitle = 0x7f09012e;
        public static int logoutButton = 0x7f09012f;
        public static int manageButtons = 0x7f090131;
        public static int manageCallersButton = 0x7f090132;
        public static int nameInput = 0x7f09016e;
        public static int nameLayout = 0x7f09016f;
        public static int nextPageButton = 0x7f09017a;
        public static int noteInput = 0x7f090180;
        public static int noteLayout = 0x7f090181;
        public static int offlineOverlay = 0x7f090186;
        public static int pageMeta = 0x7f09019b;
        public static int passwordInput = 0x7f0901a1;
        public static int passwordLayout = 0x7f0901a2;
        public static int prevPageButton = 0x7f0901ad;
        public static int primaryTitle = 0x7f0901ae;
        public static int profileEmail = 0x7f0901af;
        public static int profileName = 0x7f0901b0;
        public static int referralInput = 0x7f0901b6;
        public static int referralLayout = 0x7f0901b7;
        public static int refreshButton = 0x7f0901b8;
        public static int registerButton = 0x7f0901b9;
        public static int registerCard = 0x7f0901ba;
        public static int registerEmailInput = 0x7f0901bb;
        public static int registerEmailLayout = 0x7f0901bc;
        public static int registerLink = 0x7f0901bd;
        public static int registerLoading = 0x7f0901be;
        public static int registerPasswordInput = 0x7f0901bf;
        public static int registerPasswordLayout = 0x7f0901c0;
        public static int registerSubtitle = 0x7f0901c1;
        public static int registerTitle = 0x7f0901c2;
        public static int reportButton = 0x7f0901c3;
        public static int reportEmpty = 0x7f0901c4;
        public static int reportListContainer = 0x7f0901c5;
        public static int reportLoading = 0x7f0901c6;
        public static int reportRecycler = 0x7f0901c7;
        public static int reportTitle = 0x7f0901c8;
        public static int resetButton = 0x7f0901ca;
        public static int retryButton = 0x7f0901cb;
        public static int searchCard = 0x7f0901dd;
        public static int searchInput = 0x7f0901de;
        public static int secondaryTitle = 0x7f0901e9;
        public static int sendCodeButton = 0x7f0901ed;
        public static int settingsButton = 0x7f0901ee;
        public static int settingsCard = 0x7f0901ef;
        public static int settingsSubtitle = 0x7f0901f0;
        public static int settingsTitle = 0x7f0901f1;
        public static int skeletonContainer = 0x7f0901f9;
        public static int statusCard = 0x7f090214;
        public static int statusFilterSpinner = 0x7f090215;
        public static int statusSpinner = 0x7f090216;
        public static int statusSummary = 0x7f090217;
        public static int subtitle = 0x7f09021c;
        public static int summaryCard = 0x7f09021d;
        public static int swipeRefresh = 0x7f09021f;
        public static int timelineBadge = 0x7f09023f;
        public static int timelineEmpty = 0x7f090240;
        public static int timelineHeader = 0x7f090241;
        public static int timelineRecycler = 0x7f090242;
        public static int title = 0x7f090243;
        public static int topAssignRow = 0x7f090248;
        public static int topAutoAssignButton = 0x7f090249;
        public static int topUnassignButton = 0x7f09024b;
        public static int totalCallsValue = 0x7f09024c;
        public static int truncatedNotice = 0x7f090256;
        public static int unassignButton = 0x7f090257;
        public static int updateButton = 0x7f09025c;
        public static int updateCard = 0x7f09025d;
        public static int viewButton = 0x7f090260;
        public static int whatsappButton = 0x7f09026a;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_call_detail = 0x7f0c001c;
        public static int activity_callers = 0x7f0c001d;
        public static int activity_dashboard = 0x7f0c001e;
        public static int activity_forgot_password = 0x7f0c001f;
        public static int activity_login = 0x7f0c0020;
        public static int activity_register = 0x7f0c0021;
        public static int activity_report = 0x7f0c0022;
        public static int activity_settings = 0x7f0c0023;
        public static int dialog_add_caller = 0x7f0c0034;
        public static int item_call = 0x7f0c0037;
        public static int item_caller = 0x7f0c0038;
        public static int item_skeleton_call = 0x7f0c0039;
        public static int item_timeline = 0x7f0c003a;
        public static int spinner_dropdown_item = 0x7f0c0077;
        public static int spinner_item = 0x7f0c0078;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

        private mipmap() {
        }
    }

    public static final class anim {
        public static int pulse_glow = 0x7f01002c;
        public static int slide_fade_up = 0x7f01002d;

        private anim() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f10001e;
        public static int login_title = 0x7f100067;
        public static int login_subtitle = 0x7f100066;
        public static int email_hint = 0x7f10004c;
        public static int password_hint = 0x7f1000d4;
        public static int confirm_password_hint = 0x7f10003c;
        public static int referral_hint = 0x7f1000db;
        public static int reset_code_hint = 0x7f1000e9;
        public static int search_hint = 0x7f1000ef;
        public static int date_from_hint = 0x7f100043;
        public static int date_to_hint = 0x7f100044;
        public static int login_button = 0x7f100065;
        public static int text_login_button_loading = 0x7f100104;
        public static int register_button = 0x7f1000dc;
        public static int forgot_password = 0x7f10005f;
        public static int have_account = 0x7f100060;
        public static int need_account = 0x7f1000cd;
        public static int register_cta = 0x7f1000dd;
        public static int reset_password_title = 0x7f1000ec;
        public static int reset_password_subtitle = 0x7f1000eb;
        public static int send_code_button = 0x7f1000f4;
        public static int reset_code_sent = 0x7f1000ea;
        public static int reset_success = 0x7f1000ed;
        public static int register_subtitle = 0x7f1000de;
        public static int dashboard_title = 0x7f100042;
        public static int dashboard_message = 0x7f100041;
        public static int empty_calls = 0x7f10004d;
        public static int offline_title = 0x7f1000cf;
        public static int call_history = 0x7f10002c;
        public static int action_call = 0x7f10001b;
        public static int action_whatsapp = 0x7f10001c;
        public static int cta_retry = 0x7f100040;
        public static int cta_open_settings = 0x7f10003f;
        public static int error_generic = 0x7f10004f;
        public static int settings_title = 0x7f1000f6;
        public static int settings_subtitle = 0x7f1000f5;
        public static int download_apps_title = 0x7f100048;
        public static int blocked_label = 0x7f100025;
        public static int clear_date = 0x7f10003a;
        public static int download_dialsplit = 0x7f100049;
        public static int save_template = 0x7f1000ee;
        public static int assign_button = 0x7f100020;
        public static int assign_label = 0x7f100021;
        public static int assigned_to_label = 0x7f100022;
        public static int auto_assign_button = 0x7f100023;
        public static int block_button = 0x7f100024;
        public static int call_note_hint = 0x7f10002d;
        public static int call_status_label = 0x7f100035;
        public static int call_update_button = 0x7f100036;
        public static int contact_name_label = 0x7f10003d;
        public static int contact_name_required = 0x7f10003e;
        public static int download_apps_button = 0x7f100045;
        public static int download_apps_hint = 0x7f100046;
        public static int download_apps_subtitle = 0x7f100047;
        public static int download_leadflow = 0x7f10004a;
        public static int download_manager = 0x7f10004b;
        public static int export_button = 0x7f100051;
        public static int export_destination = 0x7f100052;
        public static int export_done = 0x7f100053;
        public static int export_in_progress = 0x7f100054;
        public static int export_truncated = 0x7f100055;
        public static int filter_all_callers = 0x7f100059;
        public static int filter_all_statuses = 0x7f10005a;
        public static int filter_caller_label = 0x7f10005b;
        public static int filter_status_label = 0x7f10005c;
        public static int filter_unassigned = 0x7f10005d;
        public static int follow_ups_only = 0x7f10005e;
        public static int header_recent = 0x7f100061;
        public static int logout = 0x7f100068;
        public static int offline_message = 0x7f1000ce;
        public static int open_downloads = 0x7f1000d0;
        public static int pagination_meta_text = 0x7f1000d1;
        public static int pagination_next = 0x7f1000d2;
        public static int pagination_previous = 0x7f1000d3;
        public static int profile_label = 0x7f1000da;
        public static int report_button = 0x7f1000df;
        public static int report_caller_counts = 0x7f1000e0;
        public static int report_calls = 0x7f1000e1;
        public static int report_empty = 0x7f1000e2;
        public static int report_filters_label = 0x7f1000e3;
        public static int report_follow_ups = 0x7f1000e4;
        public static int report_generated = 0x7f1000e5;
        public static int report_status_counts = 0x7f1000e6;
        public static int report_title = 0x7f1000e7;
        public static int report_unassigned = 0x7f1000e8;
        public static int sort_asc = 0x7f1000f9;
        public static int sort_date_label = 0x7f1000fa;
        public static int sort_date_pick = 0x7f1000fb;
        public static int sort_desc = 0x7f1000fc;
        public static int sort_title = 0x7f1000fd;
        public static int status_update_failed = 0x7f1000ff;
        public static int status_update_success = 0x7f100100;
        public static int submit_reset_button = 0x7f100101;
        public static int template_required = 0x7f100102;
        public static int template_saved = 0x7f100103;
        public static int timeline_empty = 0x7f100105;
        public static int unassign_button = 0x7f100106;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
        public static int network_security_config = 0x7f130002;

        private xml() {
        }
    }
}
