[
{"type": "Panel", "name": "picpanel", "left": 10, "top": 5, "width": 300, "height": 220, "color": "#FF000000"},
{"type": "Label", "name": "btnflash", "left": 10, "top": 230, "width": 95, "height": 30, "text": "Flash", "textColor": "#FFFFFFFF", "textSize": 14, "color": "#FF3C6E9E"},
{"type": "Label", "name": "btnfocusmode", "left": 112, "top": 230, "width": 95, "height": 30, "text": "Focus", "textColor": "#FFFFFFFF", "textSize": 14, "color": "#FF3C6E9E"},
{"type": "Label", "name": "btnresolution", "left": 215, "top": 230, "width": 95, "height": 30, "text": "Size", "textColor": "#FFFFFFFF", "textSize": 14, "color": "#FF3C6E9E"},
{"type": "ImageView", "name": "takepicturebtn", "left": 10, "top": 265, "width": 145, "height": 40, "color": "#FFE53935"},
{"type": "Label", "name": "shutterlbl", "left": 10, "top": 265, "width": 145, "height": 40, "text": "Shoot", "textColor": "#FFFFFFFF", "textSize": 16, "event": "takepicturebtn"},
{"type": "Button", "name": "piccanelbtn", "left": 165, "top": 265, "width": 145, "height": 40, "text": "Cancel"}
]
